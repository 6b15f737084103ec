/*
 * Drives one MediaPlayer through open, asynchronous preparation, play and pause, and hands it the
 * TextureView's surface whenever one exists. start() opens the player on first use. The prepared
 * and paused flags let pause or resume calls made before preparation take effect once preparation
 * ends. Surface callbacks from the view attach or drop the surface separately from playback, and
 * release() tears down both the player and the surface. The listener must be set before start(),
 * since every player callback calls it without a null check.
 */
package com.prirovik.musicvideo.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video file with Android's MediaPlayer on a TextureView's surface. The file is prepared
 * at once; the picture goes to the surface as soon as the view has one.
 */
public class VideoPlayer implements PlaybackController, TextureView.SurfaceTextureListener {

    private final TextureView view;
    private final String path;
    private PlayerListener listener;
    private MediaPlayer player;
    private Surface surface;
    /**
     * Set only by the prepared callback. Until then, start, pause and resume change only the
     * paused flag, because MediaPlayer can't be started or paused before it is prepared.
     */
    private boolean prepared;
    /**
     * Remembers the last pause or start/resume request, so the prepared callback knows whether to
     * begin playing.
     */
    private boolean paused;

    public VideoPlayer(TextureView view, String path) {
        this.view = view;
        this.path = path;
        view.setSurfaceTextureListener(this);
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        paused = false;
        if (player == null) {
            // This is the first call, or the first after release(): a new player is built, and
            // playback begins from the prepared callback.
            open();
        } else if (prepared) {
            player.start();
        }
    }

    private void open() {
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (!paused) {
                mp.start();
            }
            // Reports the duration in milliseconds whether or not playback began, so a paused
            // screen still learns it.
            listener.onPrepared(mp.getDuration());
        });
        player.setOnCompletionListener(mp -> listener.onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            listener.onError();
            // Returning true marks the error as handled, so MediaPlayer doesn't also call the
            // completion listener.
            return true;
        });
        // If the view already has its texture, the surface is attached now; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (view.isAvailable()) {
            attach(view.getSurfaceTexture());
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            // A bad path fails synchronously here, so onError can reach the listener from inside
            // start().
            listener.onError();
        }
    }

    @Override
    public void pause() {
        paused = true;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        paused = false;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void release() {
        // Detached first, so a later surface callback can't reach a released player.
        view.setSurfaceTextureListener(null);
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void attach(SurfaceTexture texture) {
        surface = new Surface(texture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // With no player yet, nothing is attached; open() attaches the texture itself when it
        // runs.
        if (player != null) {
            attach(texture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the surface is released, so it stops rendering to that
        // surface first.
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells the view to release the SurfaceTexture itself; the Surface made
        // from it was already released above.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
