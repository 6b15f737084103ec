/*
 * Writes an info log line, then posts this stats object itself on Bus, so subscribers receive a
 * PhotoVideoStats instance as the event.
 */
package com.prirovik.musicvideo.photo.video.stats;

import android.util.Log;

import com.prirovik.musicvideo.events.Bus;

/**
 * Analytics stand-in that logs; saving a photo video also posts it on the Bus as the event the
 * editor finishes on.
 */
public class PhotoVideoStats {

    public void logVideoSaved() {
        Log.i("PhotoVideoStats", "video saved");
        Bus.post(this);
    }
}
