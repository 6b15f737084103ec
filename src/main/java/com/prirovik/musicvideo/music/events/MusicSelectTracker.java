/*
 * Writes one info line to the Android log under tag MusicSelectTracker per call.
 */
package com.prirovik.musicvideo.music.events;

import android.util.Log;

/**
 * Analytics stand-in: logs that a panel of the music picker was opened.
 */
public class MusicSelectTracker {

    public void trackSelection() {
        Log.i("MusicSelectTracker", "music panel opened");
    }
}
