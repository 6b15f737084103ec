/*
 * Holds a song's display fields and converts it to the app's Audio type for playback. A local song
 * becomes a LocalAudio built from its path, and a remote one becomes an Audio wrapping its URL as
 * remote TypedData.
 */
package com.prirovik.musicvideo.net;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.TypedData;

/**
 * A song of the catalogue (url is its audio file) or of the device (url is the file path).
 */
public class Song {

    private String title;
    private String artist;
    private String url;
    private long duration;
    /**
     * No constructor parameter sets it, so it stays false unless Gson fills it while parsing, and
     * only the remote Audio carries it.
     */
    private boolean dubs;
    private boolean local;

    public Song(String title, String artist, String url, long duration, boolean local) {
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.duration = duration;
        this.local = local;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Duration and artist reach only the local form; the remote form carries only title, URL and
     * this flag.
     */
    public Audio toAudio() {
        if (local) {
            return new LocalAudio(url, title, duration, artist, "");
        }
        return new Audio(title, new TypedData(TypedData.TYPE_REMOTE, url), dubs);
    }
}
