/*
 * Lets a record presenter tell the screen which transition index was selected.
 */
package com.prirovik.musicvideo.photo.video.views;

/**
 * The photo video editor screen, as its record presenter sees it.
 */
public interface PhotoVideoCallback {
    void onTransitionSelected(int position);
}
