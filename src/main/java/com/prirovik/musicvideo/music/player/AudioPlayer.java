/*
 * Wraps a MediaPlayer that is created lazily on start and prepared asynchronously. setAudio or
 * setSource stops and frees the current MediaPlayer before taking the new source, so the next
 * start prepares afresh. playWhenPrepared records whether sound is still wanted when preparation
 * finishes, so a pause before then keeps the player silent.
 */
package com.prirovik.musicvideo.music.player;

import android.media.MediaPlayer;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.player.Player;
import com.prirovik.zenutilis.Logger;

import java.io.IOException;

/**
 * Plays one audio file or URL with MediaPlayer: onStart when playback starts, onChanged when it
 * pauses or ends.
 */
public abstract class AudioPlayer extends Player {

    private MediaPlayer mediaPlayer;
    private String source;
    private boolean prepared;
    private boolean playWhenPrepared;

    /**
     * A local file (TypedData.TYPE_LOCAL) plays from its path, any other from its URL.
     */
    public void setAudio(Audio audio) {
        setSource(audio.getAudioFile().getUri());
    }

    protected void setSource(String newSource) {
        stopMedia();
        source = newSource;
    }

    @Override
    public void start() {
        if (source == null) {
            return;
        }
        playWhenPrepared = true;
        // Three cases: with no player yet, one is created and prepared; a prepared player starts
        // at once; a player still preparing is left to the prepared listener, which checks
        // playWhenPrepared.
        if (mediaPlayer == null) {
            prepare();
        } else if (prepared) {
            mediaPlayer.start();
            notifyStart();
        }
    }

    private void prepare() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenPrepared) {
                mp.start();
                notifyStart();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> notifyChanged());
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On a bad source the MediaPlayer is freed, so the object is back to having none, and
            // listeners are told of the change.
            Logger.d("cannot play " + source + ": " + e);
            stopMedia();
            notifyChanged();
        }
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            notifyChanged();
        }
    }

    @Override
    public boolean isPlaying() {
        // prepared is set only by the current player's listener and is cleared together with
        // mediaPlayer, so this never reaches a null player.
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        stopMedia();
        // Clearing source makes a later start do nothing until a new source is set.
        source = null;
        super.release();
    }

    private void stopMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenPrepared = false;
    }
}
