/*
 * Bridges the editor and MusicPlayerPresenter. It is the presenter's MusicView, receiving the
 * MusicPlayer through setPlayer, and it is the editor's MusicController. setAudio hands the audio
 * to the player and starts it. When playback starts, onPlayStarted pauses it again if the
 * record-state view is visible, then reports prepared. A new pick arrives through onActivityResult
 * under request code 1, with the audio in the MUSIC extra.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.music.player.MusicPlayer;
import com.prirovik.musicvideo.music.presenter.MusicPlayerPresenter;
import com.prirovik.musicvideo.music.view.MusicView;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoView;
import com.prirovik.musicvideo.player.Player;

/**
 * Plays the editor's music through MusicPlayerPresenter. The music is prepared by starting it;
 * once it plays the view is told it is prepared.
 */
public class DefaultMusicController implements MusicController, MusicView {

    private final PhotoVideoView view;
    private final MusicPlayerPresenter presenter;
    /**
     * Set only through setPlayer, which casts, so the presenter must hand over a MusicPlayer;
     * setAudio and stop use it, so setPlayer must run before them.
     */
    private MusicPlayer player;
    /**
     * Kept so stop can hand the same audio to the player again.
     */
    private Audio audio;

    public DefaultMusicController(PhotoVideoView view) {
        this.view = view;
        presenter = new MusicPlayerPresenter(this);
    }

    @Override
    public void setAudio(Audio audio) {
        this.audio = audio;
        // The player gets the audio before the presenter starts, so start plays the new choice,
        // and the title shows before playback begins.
        player.setAudio(audio);
        view.setTitleText(audio.getTitle());
        presenter.start();
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void play() {
        presenter.start();
    }

    @Override
    public void pause() {
        presenter.pause();
    }

    /**
     * Pauses, and the next play starts the music from its beginning.
     */
    @Override
    public void stop() {
        presenter.pause();
        player.setAudio(audio);
    }

    @Override
    public void release() {
        presenter.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 is the request code MusicPresenter opens the picker with; a cancelled pick or a
        // missing extra leaves the current music playing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("MUSIC") != null) {
            setAudio((Audio) data.getSerializableExtra("MUSIC"));
        }
    }

    @Override
    public void setPlayer(Player player) {
        this.player = (MusicPlayer) player;
    }

    /**
     * The music is ready; it stays quiet while the preview is paused or stopped.
     */
    @Override
    public void onPlayStarted() {
        // Starting and then pausing prepares the music without letting it be heard while the
        // record-state view shows.
        if (view.getRecordState() == View.VISIBLE) {
            presenter.pause();
        }
        view.onPrepared();
    }

    /**
     * The music stopped by itself (it ended or could not play) while the preview plays.
     */
    @Override
    public void onPlayerChanged(Player player) {
        // A pause or an end reported while the record-state view is visible leaves the progress
        // shown.
        if (!player.isPlaying() && view.getRecordState() != View.VISIBLE) {
            view.hideProgress();
        }
    }

    @Override
    public void onSong(Player player, Song song) {
        // a MusicPlayer plays one audio, never a list of songs
    }
}
