/*
 * Fetches a JSON array for a subclass. load records the request as current, fires onStart and
 * executes it. onResponse parses a successful body into the array type and passes it to setItems,
 * which clears the current request and fires onChanged.
 */
package com.prirovik.musicvideo.music.player;

import com.google.gson.Gson;
import com.prirovik.musicvideo.net.SearchRequest;
import com.prirovik.musicvideo.net.SearchResponse;
import com.prirovik.musicvideo.player.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A player that loads a list (categories or songs): onStart when loading starts, onChanged when
 * the list is in. A failed request leaves the list empty.
 */
public abstract class ListPlayer<T> extends Player implements SearchRequest.SearchCallback {

    /**
     * Array class handed to Gson, e.g. Song[].class, so the JSON array parses into typed elements.
     */
    private final Class<T[]> type;
    private List<T> items = Collections.emptyList();
    private SearchRequest request;

    protected ListPlayer(Class<T[]> type) {
        this.type = type;
    }

    public List<T> getItems() {
        return items;
    }

    protected void load(SearchRequest newRequest) {
        // Stored before execute so the answer can be matched by identity; a later load replaces
        // it, and the earlier answer is then ignored.
        request = newRequest;
        notifyStart();
        newRequest.execute();
    }

    protected void setItems(List<T> newItems) {
        // Clearing it makes any answer still in flight fail the identity check, so a direct
        // setItems wins over a pending load.
        request = null;
        items = newItems;
        notifyChanged();
    }

    @Override
    public void onResponse(SearchRequest answered, SearchResponse response) {
        // The answer to a replaced request is dropped.
        if (answered != request) {
            return;
        }
        T[] loaded = response.isSuccessful() ? new Gson().fromJson(response.getBody(), type) : null;
        // A failed request or a null parse result becomes an empty list, never null; Arrays.asList
        // is fixed-size, so callers cannot add to it.
        setItems(loaded == null ? new ArrayList<T>() : Arrays.asList(loaded));
    }
}
