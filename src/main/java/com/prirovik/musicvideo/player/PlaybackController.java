/*
 * One listener is set through setListener; callers start, then pause and resume as needed, and
 * release last.
 */
package com.prirovik.musicvideo.player;

/**
 * Plays one video: start() plays it (again from its start after it completed), pause() and
 * resume() hold and continue it, release() frees the player.
 */
public interface PlaybackController {

    void setListener(PlayerListener listener);

    void start();

    void pause();

    void resume();

    void release();
}
