/*
 * Lifecycle contract for music presenters, which can also pause between start and release.
 */
package com.prirovik.musicvideo.music.presenter;

public interface Presenter {
    void start();

    void pause();

    void release();
}
