/*
 * Wraps a CategoryPlayer created from one AudioCategory and forwards its events to the AudioView.
 * The constructor wires up the listener and gives the view the player; start and isPlaying pass
 * through to it until release runs.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.music.player.CategoryPlayer;
import com.prirovik.musicvideo.music.view.AudioView;

public class CategoryPlayPresenter extends BaseAudioPresenter {

    private CategoryPlayer player;

    /**
     * A player start is shown to the view as a load start, and every callback is skipped while the
     * view is null.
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
                view.onPlayerChanged(CategoryPlayPresenter.this.player);
            }
        }

        @Override
        public void onSong(Player player, Song song) {
            if (view != null) {
                view.onSong(CategoryPlayPresenter.this.player, song);
            }
        }
    };

    public CategoryPlayPresenter(AudioCategory category, AudioView v) {
        super(v);
        player = new CategoryPlayer(category);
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
        // Unregisters before releasing so the view gets no further events from this player, then
        // clears the field so that start, release and isPlaying turn into no-ops and isPlaying
        // returns false.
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
