/*
 * Immutable result pair. Success depends only on the error being null, so a response built with a
 * null body and a null error still counts as successful.
 */
package com.prirovik.musicvideo.net;

/**
 * The answer to a SearchRequest: the body on success, else the error.
 */
public class SearchResponse {

    private final String body;
    private final Exception error;

    public SearchResponse(String body, Exception error) {
        this.body = body;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public String getBody() {
        return body;
    }

    public Exception getError() {
        return error;
    }
}
