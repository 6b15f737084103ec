/*
 * Contract for a presenter that loads saved videos and is later destroyed.
 */
package com.prirovik.musicvideo.videos.presenters;

public interface MyVideosPresenter {

    void loadVideos();

    void destroy();
}
