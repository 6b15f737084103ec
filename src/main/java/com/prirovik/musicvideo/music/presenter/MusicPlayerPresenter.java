/*
 * Owns a MusicPlayer that the MusicView receives in the constructor and that this presenter
 * starts, pauses and releases. Player events reach the view through the listener, and a player
 * start becomes onPlayStarted rather than a load notification.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.music.player.MusicPlayer;
import com.prirovik.musicvideo.music.view.MusicView;

public class MusicPlayerPresenter extends BaseMusicPresenter {

    private MusicPlayer player;

    /**
     * Callbacks are dropped while the view is null and always pass the presenter's own player, not
     * the callback argument.
     */
    private Player.PlayerListener listener = new Player.PlayerListener() {
        @Override
        public void onStart(Player player) {
            if (view != null) {
                view.onPlayStarted();
            }
        }

        @Override
        public void onChanged(Player player) {
            if (view != null) {
                view.onPlayerChanged(MusicPlayerPresenter.this.player);
            }
        }

        @Override
        public void onSong(Player player, Song song) {
            if (view != null) {
                view.onSong(MusicPlayerPresenter.this.player, song);
            }
        }
    };

    public MusicPlayerPresenter(MusicView v) {
        super(v);
        player = new MusicPlayer();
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
    public void pause() {
        if (player != null) {
            player.pause();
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
}
