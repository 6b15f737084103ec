/*
 * Contract for listing the device's videos, removing one from the index, and teardown.
 */
package com.prirovik.musicvideo.videos.presenters;

public interface LocalVideosPresenter {

    void loadVideos();

    /**
     * Drops the video of this path from MediaStore, so a later load doesn't list it again.
     */
    void removeVideo(String path);

    void destroy();
}
