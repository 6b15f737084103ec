/*
 * Each method writes one fixed event name to the Android log under tag ClickTracker; none takes
 * arguments or keeps state.
 */
package com.prirovik.musicvideo.analytics;

import android.util.Log;

/**
 * Analytics stand-in: events are written to the log.
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void pickUpMusic() {
        Log.i("ClickTracker", "pickUpMusic");
    }

    public static void trackShootFirst() {
        Log.i("ClickTracker", "trackShootFirst");
    }

    public static void trackVideos() {
        Log.i("ClickTracker", "trackVideos");
    }

    public static void pickPhoto() {
        Log.i("ClickTracker", "pickPhoto");
    }
}
