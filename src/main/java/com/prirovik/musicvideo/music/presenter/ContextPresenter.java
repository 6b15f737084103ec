/*
 * Creates a ContextPlayer from an Android Context and lets the AudioView follow it through a
 * listener that turns the player's start, change and song events into view calls. The view is
 * given the player at once, and start and isPlaying consult the player only until it has been
 * released.
 */
package com.prirovik.musicvideo.music.presenter;

import android.content.Context;

import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.music.player.ContextPlayer;
import com.prirovik.musicvideo.music.view.AudioView;

public class ContextPresenter extends BaseAudioPresenter {

    private ContextPlayer player;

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
                view.onPlayerChanged(ContextPresenter.this.player);
            }
        }

        @Override
        public void onSong(Player player, Song song) {
            if (view != null) {
                view.onSong(ContextPresenter.this.player, song);
            }
        }
    };

    public ContextPresenter(Context context, AudioView v) {
        super(v);
        player = new ContextPlayer(context);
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
        // A second call finds the field null and does nothing.
        if (player != null) {
            player.removeListener(listener);
            player.release();
            player = null;
        }
    }

    @Override
    public boolean isPlaying() {
        // Once released there is no player to ask, so this reports false.
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }
}
