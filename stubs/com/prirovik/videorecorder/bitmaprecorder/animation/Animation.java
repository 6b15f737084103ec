// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): an animation draws
// its images on a frame at a time t, by its own rule.
package com.prirovik.videorecorder.bitmaprecorder.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Animation {

    protected int duration;
    private float fromAlpha = 1f;
    private float toAlpha = 1f;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setAlpha(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    /**
     * Draws the frame at time ms from the animation's start; past its end the last frame stays.
     */
    public void draw(Canvas canvas, int time) {
        int total = getDuration();
        drawAt(canvas, total <= 0 ? 1f : Math.max(0f, Math.min(1f, time / (float) total)));
    }

    /**
     * Draws the frame at progress 0..1.
     */
    public abstract void drawAt(Canvas canvas, float progress);

    protected Paint paintAt(float progress) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * (fromAlpha + (toAlpha - fromAlpha) * progress)));
        return paint;
    }
}
