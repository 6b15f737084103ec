/*
 * Wraps a SongPlayer for a MusicView: the constructor subscribes to the player and hands it to the
 * view, and start, pause and release pass through to it. The player's events become view calls,
 * with a player start reported as onPlayStarted.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.music.player.SongPlayer;
import com.prirovik.musicvideo.music.view.MusicView;

public class SongPlayerPresenter extends BaseMusicPresenter {

    private SongPlayer player;

    /**
     * Each forwarded call uses this presenter's player field and is skipped while the view is
     * null.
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
                view.onPlayerChanged(SongPlayerPresenter.this.player);
            }
        }

        @Override
        public void onSong(Player player, Song song) {
            if (view != null) {
                view.onSong(SongPlayerPresenter.this.player, song);
            }
        }
    };

    public SongPlayerPresenter(MusicView v) {
        super(v);
        player = new SongPlayer();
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
        // The listener is removed before release so the view stops hearing from a player that is
        // about to be dropped; a second release finds null and returns.
        if (player != null) {
            player.removeListener(listener);
            player.release();
            player = null;
        }
    }
}
