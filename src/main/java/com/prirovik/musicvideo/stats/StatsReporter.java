/*
 * Logs the local video count at debug level under the StatsReporter tag.
 */
package com.prirovik.musicvideo.stats;

import android.util.Log;

/**
 * Analytics stand-in: logs what would be reported.
 */
public final class StatsReporter {

    private static final String TAG = "StatsReporter";

    private StatsReporter() {
    }

    public static void reportLocalVideoCount(int count) {
        Log.d(TAG, "local video count " + count);
    }
}
