/*
 * Writes one info line to the Android log under tag SearchTracker per call.
 */
package com.prirovik.musicvideo.analytics;

import android.util.Log;

/**
 * Analytics stand-in: logs that the music search was opened.
 */
public final class SearchTracker {

    private SearchTracker() {
    }

    public static void track() {
        Log.i("SearchTracker", "music search opened");
    }
}
