/*
 * Keyword and country of one search, set once in the constructor; the class has no getters.
 */
package com.prirovik.musicvideo.api.beans;

/**
 * One search as it is logged to the server.
 */
public class ItunesSearchLog {

    private String keyword;
    private String country;

    public ItunesSearchLog(String keyword, String country) {
        this.keyword = keyword;
        this.country = country;
    }
}
