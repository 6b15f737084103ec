/*
 * Writes a rated event to the Android log under tag RatingStats, nothing more.
 */
package com.prirovik.musicvideo.analytics;

import android.util.Log;

/**
 * Analytics stand-in: events are written to the log.
 */
public final class RatingStats {

    private RatingStats() {
    }

    public static void recordRated() {
        Log.i("RatingStats", "recordRated");
    }
}
