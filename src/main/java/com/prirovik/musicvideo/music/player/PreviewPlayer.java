/*
 * Keeps the current song so a second play of the same object while it plays pauses it; otherwise
 * the song's URL becomes the source, playback starts and listeners hear onSong.
 */
package com.prirovik.musicvideo.music.player;

import com.prirovik.musicvideo.net.Song;

/**
 * Plays a song of the picker's lists as a preview; the song playing is reported with onSong.
 */
public class PreviewPlayer extends AudioPlayer {

    private Song song;

    /**
     * Plays the song, or pauses it when it is the one playing.
     */
    public void play(Song newSong) {
        // Compared by identity: an equal but distinct Song object is treated as a new song.
        if (newSong == song && isPlaying()) {
            pause();
            return;
        }
        song = newSong;
        setSource(newSong.getUrl());
        start();
        notifySong(newSong);
    }

    public Song getSong() {
        return song;
    }
}
