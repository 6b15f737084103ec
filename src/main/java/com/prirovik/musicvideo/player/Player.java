/*
 * Keeps an ordered list of listeners that subclasses notify through the protected notify methods.
 * In the base class pause does nothing, isPlaying is always false and release only drops the
 * listeners, so a subclass that plays audio overrides these.
 */
package com.prirovik.musicvideo.player;

import com.prirovik.musicvideo.net.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Something that loads or plays music and tells its listeners: onStart when it starts,
 * onChanged when its content or state changed, onSong when it turns to a song.
 */
public abstract class Player {

    public interface PlayerListener {
        void onStart(Player player);

        void onChanged(Player player);

        void onSong(Player player, Song song);
    }

    /**
     * Duplicates are allowed, so a listener added twice hears each event twice; remove drops only
     * the first occurrence.
     */
    private final List<PlayerListener> listeners = new ArrayList<>();

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public abstract void start();

    public void pause() {
    }

    public void release() {
        // After release no listener is called until new ones are added.
        listeners.clear();
    }

    public boolean isPlaying() {
        return false;
    }

    protected void notifyStart() {
        // Loops over a copy so a listener can add or remove listeners, itself included, during its
        // callback without a ConcurrentModificationException.
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStart(this);
        }
    }

    protected void notifyChanged() {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(this);
        }
    }

    protected void notifySong(Song song) {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onSong(this, song);
        }
    }
}
