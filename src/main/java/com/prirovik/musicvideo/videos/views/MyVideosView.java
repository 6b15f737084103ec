/*
 * Callbacks MyVideosPresenterImpl makes: showLoading at once, then showVideos on the main thread.
 */
package com.prirovik.musicvideo.videos.views;

import com.prirovik.musicvideo.api.beans.MyVideo;

import java.util.List;

public interface MyVideosView {

    void showLoading();

    void showVideos(List<MyVideo> videos);
}
