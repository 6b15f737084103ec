// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): composes a
// recorder's frames from its animations played one after another.
package com.prirovik.videorecorder.bitmaprecorder;

import android.graphics.Canvas;
import android.graphics.Color;

import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

public class SimpleFrameComposer {

    private final SequentialAnimation animations = new SequentialAnimation();
    private BitmapRecorder recorder;

    public void setRecorder(BitmapRecorder recorder) {
        this.recorder = recorder;
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    public int getDuration() {
        return animations.getDuration();
    }

    /**
     * Draws the frame at time ms into the recorder's bitmap.
     */
    public void drawFrame(int time) {
        draw(new Canvas(recorder.getBitmap()), time);
    }

    protected void draw(Canvas canvas, int time) {
        canvas.drawColor(Color.BLACK);
        animations.draw(canvas, time);
    }
}
