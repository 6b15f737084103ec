/*
 * Pairs a video file path with its Audio and is Serializable, so the pair can be passed as one
 * object; the thumbnail source is simply the same path.
 */
package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * A video file of the app's, with the audio it was made with; the file itself is its thumbnail.
 */
public class MyVideo implements Serializable {

    private String videoFilePath;
    private Audio audio;

    /**
     * Leaves path and audio null; setVideoFilePath is the only way to fill in the path afterwards.
     */
    public MyVideo() {
    }

    public MyVideo(String videoFilePath, Audio audio) {
        this.videoFilePath = videoFilePath;
        this.audio = audio;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public Audio getAudio() {
        return audio;
    }

    public String getThumbnail() {
        return videoFilePath;
    }
}
