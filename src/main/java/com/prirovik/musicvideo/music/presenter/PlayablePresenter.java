/*
 * Lifecycle contract for audio presenters: start, release, and a query for whether audio is
 * playing.
 */
package com.prirovik.musicvideo.music.presenter;

public interface PlayablePresenter {
    void start();

    void release();

    boolean isPlaying();
}
