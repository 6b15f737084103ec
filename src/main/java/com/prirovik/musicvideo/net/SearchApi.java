/*
 * Builds SearchRequest objects without executing them, so callers must call execute. Each URL is
 * the configured server address with a path appended. User values are URL-encoded as UTF-8, e.g.
 * the term "a b" gives "search?term=a+b". Only logSearch sends a body, the log serialized by Gson;
 * writing a body turns the HttpURLConnection request into a POST, and the others stay GETs.
 */
package com.prirovik.musicvideo.net;

import com.google.gson.Gson;
import com.prirovik.musicvideo.AppConfig;
import com.prirovik.musicvideo.api.beans.ItunesSearchLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The requests to the app's server, at AppConfig's server address.
 */
public final class SearchApi {

    private SearchApi() {
    }

    public static SearchRequest logSearch(ItunesSearchLog log,
                                          SearchRequest.SearchCallback callback) {
        return new SearchRequest(url("search/log"), new Gson().toJson(log), callback);
    }

    public static SearchRequest search(String term, SearchRequest.SearchCallback callback) {
        return new SearchRequest(url("search?term=" + encode(term)), null, callback);
    }

    public static SearchRequest categories(String kind, SearchRequest.SearchCallback callback) {
        return new SearchRequest(url("categories?kind=" + encode(kind)), null, callback);
    }

    public static SearchRequest songs(String categoryId, SearchRequest.SearchCallback callback) {
        return new SearchRequest(url("categories/" + encode(categoryId) + "/songs"), null,
                callback);
    }

    private static String url(String path) {
        return AppConfig.getInstance().getServerUrl() + path;
    }

    private static String encode(String value) {
        // UTF-8 is a charset every Java runtime must support, so the catch only turns the checked
        // exception into an unchecked one.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
