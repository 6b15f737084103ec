/*
 * Keeps the MusicView that the music presenters forward their player events to.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.view.MusicView;

public abstract class BaseMusicPresenter implements Presenter {

    protected MusicView view;

    public BaseMusicPresenter(MusicView v) {
        view = v;
    }
}
