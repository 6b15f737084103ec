package com.prirovik.musicvideo.music.player;

/**
 * Plays the chosen song while the record screen records: setAudio, then start/pause/release.
 */
public class SongPlayer extends AudioPlayer {
}
