/*
 * Lets the editor choose, control and free its music without knowing the player behind it; a
 * picker result is passed in through onActivityResult.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import android.content.Intent;

import com.prirovik.musicvideo.api.beans.Audio;

/**
 * Plays the music of the editor's video.
 */
public interface MusicController {
    void setAudio(Audio audio);

    Audio getAudio();

    void play();

    void pause();

    void stop();

    void release();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
