/*
 * start does nothing and no notify method is ever called, so listeners attached to it hear
 * nothing.
 */
package com.prirovik.musicvideo.music.player;

import com.prirovik.musicvideo.player.Player;

/**
 * The placeholder player before there is anything to load or play.
 */
public class NullPlayer extends Player {

    @Override
    public void start() {
    }
}
