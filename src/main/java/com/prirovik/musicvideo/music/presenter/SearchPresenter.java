/*
 * Runs keyword searches through a SearchPlayer that the AudioView receives at construction, and
 * relays load-start, change and song events to the view. search records the query and calls start,
 * and start reissues the stored query, so a restart repeats the last search.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.music.player.SearchPlayer;
import com.prirovik.musicvideo.music.view.AudioView;

public class SearchPresenter extends BaseAudioPresenter {

    /**
     * Null until search is first called, so a start before then passes null to the player.
     */
    private String query;

    private SearchPlayer player;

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
                view.onPlayerChanged(SearchPresenter.this.player);
            }
        }

        @Override
        public void onSong(Player player, Song song) {
            if (view != null) {
                view.onSong(SearchPresenter.this.player, song);
            }
        }
    };

    public SearchPresenter(AudioView v) {
        super(v);
        player = new SearchPlayer();
        player.addListener(listener);
        v.setPlayer(player);
    }

    public void search(String query) {
        this.query = query;
        start();
    }

    @Override
    public void start() {
        if (player != null) {
            player.search(query);
        }
    }

    @Override
    public void release() {
        // After release the field is null, and both search and start do nothing.
        if (player != null) {
            player.removeListener(listener);
            player.release();
            player = null;
        }
    }
}
