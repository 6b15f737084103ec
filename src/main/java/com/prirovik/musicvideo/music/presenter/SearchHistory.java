/*
 * Keeps a short list of recent search keywords as a JSON string array in AdPreferences and reports
 * each search to SearchApi. getHistory decodes that array. logSearch sends the log request, then
 * rewrites the stored list with the new keyword at the front.
 */
package com.prirovik.musicvideo.music.presenter;

import com.google.gson.Gson;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.ItunesSearchLog;
import com.prirovik.musicvideo.net.SearchApi;
import com.prirovik.musicvideo.net.SearchRequest;
import com.prirovik.musicvideo.net.SearchRequest.SearchCallback;
import com.prirovik.musicvideo.net.SearchResponse;
import com.prirovik.musicvideo.preferences.AdPreferences;
import com.prirovik.zenutilis.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    private AdPreferences store;

    public SearchHistory() {
        this.store = new AdPreferences(MusicVideoApplication.getInstance());
    }

    public String[] getHistory() {
        // Gson yields null for a null or empty stored string, so callers must handle a null array.
        return new Gson().fromJson(store.searchHistory().get(), String[].class);
    }

    public void logSearch(final String keyword, final String country) {
        ItunesSearchLog search = new ItunesSearchLog(keyword, country);
        SearchApi.logSearch(search, new SearchCallback() {
            @Override
            public void onResponse(SearchRequest request, SearchResponse response) {
                if (!response.isSuccessful()) {
                    Logger.d(response.getError().toString());
                }
            }
        }).execute();

        // Keep at most five recent searches, newest first, without duplicates.
        Gson gson = new Gson();
        String[] stored = gson.fromJson(store.searchHistory().get(), String[].class);
        List<String> results = new ArrayList<>();
        results.add(keyword);
        // Example: stored [b, a, c, d, e, f] with keyword a gives [a, b, c, d, e], because a is
        // skipped as already present and the loop stops at five; a null stored array leaves just
        // [a].
        int i = 0;
        while (results.size() < 5 && stored != null && i < stored.length) {
            if (results.contains(stored[i])) {
                ++i;
            } else {
                results.add(stored[i]);
                ++i;
            }
        }
        store.searchHistory().put(gson.toJson(results));
    }
}
