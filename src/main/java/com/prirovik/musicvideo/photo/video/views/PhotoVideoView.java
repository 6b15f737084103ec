/*
 * The controller reads getRecordState as a View visibility and compares it with View.VISIBLE.
 */
package com.prirovik.musicvideo.photo.video.views;

/**
 * What the music controller tells the editor.
 */
public interface PhotoVideoView {
    void onPrepared();

    void setTitleText(String title);

    void hideProgress();

    int getRecordState();
}
