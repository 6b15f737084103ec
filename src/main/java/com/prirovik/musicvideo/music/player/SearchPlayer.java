/*
 * Keeps the last term: search stores it and calls start, so start alone repeats the last search.
 */
package com.prirovik.musicvideo.music.player;

import com.prirovik.musicvideo.net.SearchApi;
import com.prirovik.musicvideo.net.Song;

import java.util.ArrayList;

/**
 * Loads the catalogue's songs that match a search term; no term gives no songs.
 */
public class SearchPlayer extends ListPlayer<Song> {

    private String query;

    public SearchPlayer() {
        super(Song[].class);
    }

    public void search(String query) {
        this.query = query;
        start();
    }

    @Override
    public void start() {
        // A null, empty or whitespace-only term such as "  " skips the network and fires onChanged
        // with no songs.
        if (query == null || query.trim().isEmpty()) {
            setItems(new ArrayList<Song>());
        } else {
            load(SearchApi.search(query.trim(), this));
        }
    }
}
