/*
 * The contract a preview presenter fulfils: merge new audio into a video, record that a video is
 * done, and stop its work on teardown.
 */
package com.prirovik.musicvideo.preview.presenter;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.MyVideo;

/**
 * What the preview asks of its presenter: give a video new music, note a finished video, and stop
 * any work when the screen goes.
 */
public interface PreviewPresenterApi {

    void process(Audio audio, MyVideo video);

    void onDone();

    void release();
}
