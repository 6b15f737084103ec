/*
 * Writes a music click and its source to logcat at info level.
 */
package com.prirovik.musicvideo.stats;

import android.util.Log;

/**
 * Analytics stand-in: the event is written to logcat.
 */
public final class MusicEvents {

    private MusicEvents() {
    }

    public static void logMusicClick(String from) {
        Log.i("MusicEvents", "music click from " + from);
    }
}
