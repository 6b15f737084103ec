/*
 * An immutable carrier of the chosen Audio; DetailFragment and LocalFragment post it with
 * song.toAudio() when a song is picked.
 */
package com.prirovik.musicvideo.music.events;

import com.prirovik.musicvideo.api.beans.Audio;

/**
 * Posted on the Bus when the user picks a piece of music.
 */
public class MusicSelectedEvent {

    private final Audio audio;

    public MusicSelectedEvent(Audio audio) {
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
    }
}
