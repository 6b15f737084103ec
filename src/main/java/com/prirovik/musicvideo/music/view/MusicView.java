/*
 * Mirrors Player's listener events for views that play chosen music; setPlayer hands over the
 * player being driven.
 */
package com.prirovik.musicvideo.music.view;

import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.player.Player;

/**
 * A view fed by a presenter that plays the chosen music (MusicPlayerPresenter,
 * SongPlayerPresenter).
 */
public interface MusicView {
    void setPlayer(Player player);

    void onPlayStarted();

    void onPlayerChanged(Player player);

    void onSong(Player player, Song song);
}
