/*
 * Writes the ad-click event to the Android log under tag AdHelper and does nothing else.
 */
package com.prirovik.musicvideo.analytics;

import android.util.Log;

/**
 * Analytics stand-in: events are written to the log.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static void onAdClicked() {
        Log.i("AdHelper", "onAdClicked");
    }
}
