// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): plays its
// animations one after another; its duration is their sum.
package com.prirovik.videorecorder.bitmaprecorder.animation.composite;

import android.graphics.Canvas;

import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class SequentialAnimation extends Animation {

    protected final List<Animation> animations = new ArrayList<>();

    public void add(Animation animation) {
        animations.add(animation);
    }

    @Override
    public int getDuration() {
        int total = 0;
        for (Animation animation : animations) {
            total += animation.getDuration();
        }
        return total;
    }

    @Override
    public void draw(Canvas canvas, int time) {
        for (int i = 0; i < animations.size(); i++) {
            Animation animation = animations.get(i);
            if (time < animation.getDuration() || i == animations.size() - 1) {
                animation.draw(canvas, time);
                return;
            }
            time -= animation.getDuration();
        }
    }

    @Override
    public void drawAt(Canvas canvas, float progress) {
        draw(canvas, (int) (progress * getDuration()));
    }
}
