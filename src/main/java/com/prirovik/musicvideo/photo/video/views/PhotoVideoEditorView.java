/*
 * Screen operations an editor presenter drives: control visibility, progress display, scrolling
 * the photo strip and selecting a transition.
 */
package com.prirovik.musicvideo.photo.video.views;

import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.widgets.RecordProgressDialog;
import com.prirovik.videorecorder.bitmaprecorder.mock.MockRecorderView;

public interface PhotoVideoEditorView {
    RecordProgressDialog getProgressDialog();

    MockRecorderView getRecorderView();

    int getPlayButtonVisibility();

    void setMusicNameVisibility(int visibility);

    void selectTransition(int position);

    void setMusicName(String name);

    void setPlayButtonVisibility(int visibility);

    /**
     * showProgress, updateProgress and dismissProgress open, update and close one progress
     * display, in that order.
     */
    void showProgress();

    void updateProgress(int progress);

    void dismissProgress();

    void animatePhotoScroll(int scrollValue);

    void resetPhotoScroll(int step);

    Photo getPhoto(int position);

    void cancelScrollAnimation();
}
