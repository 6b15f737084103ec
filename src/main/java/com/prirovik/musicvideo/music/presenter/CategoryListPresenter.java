/*
 * Builds a CategoryListPlayer for one AudioCategory, registers a listener on it and hands it to
 * the AudioView in the constructor, so the view has the player before start is called. The
 * listener turns the player's start, change and song events into view calls. start and isPlaying
 * delegate to the player while it exists. release unregisters the listener, releases the player
 * and clears the field, after which start does nothing and isPlaying reports false.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.music.player.CategoryListPlayer;
import com.prirovik.musicvideo.music.view.AudioView;

public class CategoryListPresenter extends BaseAudioPresenter {

    private CategoryListPlayer player;

    /**
     * Each callback gives the view this presenter's own player field rather than the callback
     * argument, and does nothing while the view is null.
     */
    private Player.PlayerListener listener = new Player.PlayerListener() {
        @Override
        public void onStart(Player player) {
            if (view != null) {
                view.onLoadStarted();
            }
        }

        @Override
        public void onChanged(Player player) {
            if (view != null) {
                view.onPlayerChanged(CategoryListPresenter.this.player);
            }
        }

        @Override
        public void onSong(Player player, Song song) {
            if (view != null) {
                view.onSong(CategoryListPresenter.this.player, song);
            }
        }
    };

    public CategoryListPresenter(AudioCategory category, AudioView v) {
        super(v);
        player = new CategoryListPlayer(category);
        player.addListener(listener);
        v.setPlayer(player);
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.removeListener(listener);
            player.release();
            player = null;
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }
}
