/*
 * Writes a delete click and its source to logcat at info level.
 */
package com.prirovik.musicvideo.stats;

import android.util.Log;

/**
 * Analytics stand-in: the event is written to logcat.
 */
public final class DeleteEvents {

    private DeleteEvents() {
    }

    public static void logDeleteClick(String from) {
        Log.i("DeleteEvents", "delete click from " + from);
    }
}
