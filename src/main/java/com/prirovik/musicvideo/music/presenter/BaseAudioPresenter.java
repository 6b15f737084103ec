/*
 * Keeps the AudioView shared by the audio presenters, and reports not playing unless a subclass
 * overrides isPlaying.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.view.AudioView;

public abstract class BaseAudioPresenter implements PlayablePresenter {

    public AudioView view;

    public BaseAudioPresenter(AudioView v) {
        view = v;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
}
