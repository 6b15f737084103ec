/*
 * Loads categories through SearchApi by the given category's kind; its id and title are not used
 * here.
 */
package com.prirovik.musicvideo.music.player;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.net.SearchApi;

/**
 * Loads the catalogue's categories of the given category's kind.
 */
public class CategoryListPlayer extends ListPlayer<AudioCategory> {

    private final AudioCategory category;

    public CategoryListPlayer(AudioCategory category) {
        super(AudioCategory[].class);
        this.category = category;
    }

    @Override
    public void start() {
        load(SearchApi.categories(category.getKind(), this));
    }
}
