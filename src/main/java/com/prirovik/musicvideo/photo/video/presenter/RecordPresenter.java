/*
 * attach replaces the screen callback a presenter reports to; pickMusic opens the picker from the
 * given activity.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import android.app.Activity;

import com.prirovik.musicvideo.photo.video.views.PhotoVideoCallback;

/**
 * Picks the music of the editor's video.
 */
public interface RecordPresenter {
    void attach(PhotoVideoCallback callback);

    void pickMusic(Activity activity);
}
