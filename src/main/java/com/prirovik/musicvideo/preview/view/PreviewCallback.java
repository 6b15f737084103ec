/*
 * Receives the start and the outcome of merging a recorded video with music.
 */
package com.prirovik.musicvideo.preview.view;

import com.prirovik.musicvideo.api.beans.MyVideo;

/**
 * Told by PreviewPresenter when merging a video with new music starts and how it ended (the new
 * video on success, null on failure).
 */
public interface PreviewCallback {

    void onMergeStart();

    void onMergeFinished(boolean success, MyVideo video);
}
