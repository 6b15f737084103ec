/*
 * Callbacks a presenter uses to show a spinner and then the found LocalVideo list.
 */
package com.prirovik.musicvideo.videos.views;

import com.prirovik.musicvideo.api.beans.LocalVideo;

import java.util.List;

public interface LocalVideosView {

    void showLoading();

    void showVideos(List<LocalVideo> videos);
}
