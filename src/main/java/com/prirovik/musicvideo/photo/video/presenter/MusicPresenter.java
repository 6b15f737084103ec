/*
 * DefaultMusicController accepts only request code 1, so the code passed to MusicActivity.start
 * here and the check there must change together.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import android.app.Activity;

import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoCallback;

/**
 * Opens the music picker for request 1; its result reaches the editor's onActivityResult.
 */
public class MusicPresenter implements RecordPresenter {

    private PhotoVideoCallback callback;

    public MusicPresenter(PhotoVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void attach(PhotoVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void pickMusic(Activity activity) {
        MusicActivity.start(activity, 1);
    }
}
