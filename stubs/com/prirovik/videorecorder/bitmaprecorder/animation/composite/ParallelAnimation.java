// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): plays its
// animations together, drawn in the order added; its duration is the longest.
package com.prirovik.videorecorder.bitmaprecorder.animation.composite;

import android.graphics.Canvas;

import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

public class ParallelAnimation extends SequentialAnimation {

    @Override
    public int getDuration() {
        int longest = 0;
        for (Animation animation : animations) {
            longest = Math.max(longest, animation.getDuration());
        }
        return longest;
    }

    @Override
    public void draw(Canvas canvas, int time) {
        for (Animation animation : animations) {
            animation.draw(canvas, time);
        }
    }
}
