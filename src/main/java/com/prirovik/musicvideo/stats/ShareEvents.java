/*
 * Writes a share event to logcat at info level.
 */
package com.prirovik.musicvideo.stats;

import android.util.Log;

/**
 * Analytics stand-in: the event is written to logcat.
 */
public final class ShareEvents {

    private ShareEvents() {
    }

    public static void logShare() {
        Log.i("ShareEvents", "share");
    }
}
