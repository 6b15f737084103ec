/*
 * A Serializable value holding a title, where its data lives and a dubs flag; the constructor sets
 * the fields and nothing later changes them.
 */
package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * A piece of music: a catalogue song or dub, or a file on the device (LocalAudio).
 */
public class Audio implements Serializable {

    private String title;
    private TypedData audioFile;
    private boolean dubs;

    public Audio(String title, TypedData audioFile, boolean dubs) {
        this.title = title;
        this.audioFile = audioFile;
        this.dubs = dubs;
    }

    /**
     * Null-safe: a null audio counts as not dubs.
     */
    public static boolean isDubs(Audio audio) {
        return audio != null && audio.dubs;
    }

    public String getTitle() {
        return title;
    }

    public TypedData getAudioFile() {
        return audioFile;
    }
}
