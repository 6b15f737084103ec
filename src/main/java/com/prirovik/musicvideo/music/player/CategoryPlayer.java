/*
 * Loads a category's songs through SearchApi by the category's id; its kind and title are not used
 * here.
 */
package com.prirovik.musicvideo.music.player;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.net.SearchApi;
import com.prirovik.musicvideo.net.Song;

/**
 * Loads a category's songs.
 */
public class CategoryPlayer extends ListPlayer<Song> {

    private final AudioCategory category;

    public CategoryPlayer(AudioCategory category) {
        super(Song[].class);
        this.category = category;
    }

    @Override
    public void start() {
        load(SearchApi.songs(category.getId(), this));
    }
}
