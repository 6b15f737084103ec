/*
 * Carries the deleted video; post() hands this object to the Bus, which delivers it to
 * subscribers' onEventMainThread handlers.
 */
package com.prirovik.musicvideo.api.events;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.events.Bus;

/**
 * Posted on the Bus after a video file was deleted, so lists showing it can drop it.
 */
public class VideoDeletedEvent {

    private final MyVideo video;

    public VideoDeletedEvent(MyVideo video) {
        this.video = video;
    }

    public MyVideo getVideo() {
        return video;
    }

    public void post() {
        Bus.post(this);
    }
}
