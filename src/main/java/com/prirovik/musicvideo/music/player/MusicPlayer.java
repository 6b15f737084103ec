package com.prirovik.musicvideo.music.player;

/**
 * Plays the chosen music where a screen plays it under its own content (the photo video
 * editor's music controller): setAudio, then start/pause/release.
 */
public class MusicPlayer extends AudioPlayer {
}
