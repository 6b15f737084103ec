/*
 * Mirrors Player's listener events for the picker's views; setPlayer hands over the player those
 * events come from.
 */
package com.prirovik.musicvideo.music.view;

import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.player.Player;

/**
 * A view fed by a loading or previewing presenter of the music picker.
 */
public interface AudioView {
    void setPlayer(Player player);

    void onLoadStarted();

    void onPlayerChanged(Player player);

    void onSong(Player player, Song song);
}
