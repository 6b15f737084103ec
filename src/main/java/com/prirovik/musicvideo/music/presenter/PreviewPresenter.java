/*
 * Creates a PreviewPlayer, subscribes to it and passes it to the AudioView. Player changes and
 * songs are forwarded to the view, and the start event is dropped. isPlaying is not overridden, so
 * it reports false whatever the player's state.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.music.player.PreviewPlayer;
import com.prirovik.musicvideo.music.view.AudioView;

public class PreviewPresenter extends BaseAudioPresenter {

    private PreviewPlayer player;

    private Player.PlayerListener listener = new Player.PlayerListener() {
        @Override
        public void onStart(Player player) {
            if (view != null) {
                // The preview does not notify the view when it starts.
            }
        }

        @Override
        public void onChanged(Player player) {
            if (view != null) {
                view.onPlayerChanged(PreviewPresenter.this.player);
            }
        }

        @Override
        public void onSong(Player player, Song song) {
            if (view != null) {
                view.onSong(PreviewPresenter.this.player, song);
            }
        }
    };

    public PreviewPresenter(AudioView v) {
        super(v);
        player = new PreviewPlayer();
        player.addListener(listener);
        v.setPlayer(player);
    }

    /**
     * Starting after release is a no-op because the player field is null.
     */
    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void release() {
        // Removing the listener first stops later player events from reaching the view.
        if (player != null) {
            player.removeListener(listener);
            player.release();
            player = null;
        }
    }
}
