/*
 * Callbacks a playback controller makes as its video is prepared, reaches its end or fails.
 */
package com.prirovik.musicvideo.player;

/**
 * Told on the main thread when the video is ready (its duration in ms), played to its end, or
 * failed.
 */
public interface PlayerListener {

    void onPrepared(int duration);

    void onCompletion();

    void onError();
}
