/*
 * Gives the view a NullPlayer on start, has nothing to free on release, and keeps the base class's
 * false from isPlaying.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.player.NullPlayer;
import com.prirovik.musicvideo.music.view.AudioView;

public class DefaultPresenter extends BaseAudioPresenter {

    public DefaultPresenter(AudioView v) {
        super(v);
    }

    @Override
    public void start() {
        view.onPlayerChanged(new NullPlayer());
    }

    @Override
    public void release() {

    }
}
