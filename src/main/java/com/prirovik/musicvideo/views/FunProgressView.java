/*
 * Draws a bar anchored at the left edge whose width is the view width times a fraction. A linear
 * ValueAnimator moves that fraction from 0 to 1. start always resets first, so only one animator
 * is held at a time. pause and resume act on that animator, and detaching the view from its window
 * cancels the animator and empties the bar.
 */
package com.prirovik.musicvideo.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A bar that fills from left to right over the given duration (ms).
 */
public class FunProgressView extends View {

    private final Paint paint = new Paint();
    private ValueAnimator animator;
    private float fraction;

    public FunProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4081);
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0;
        invalidate();
    }

    /**
     * Fills the bar from empty over duration / speed ms.
     */
    public void start(float speed, int duration) {
        reset();
        // The real length is duration divided by speed. For example, 3000 at speed 2 fills the bar
        // in 1500 ms.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration((long) (duration / speed));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Each frame stores the new fraction and requests a redraw, which onDraw turns into a
            // width.
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With fraction 0.25 on a 400 px wide view, the rectangle is 100 px wide and as tall as
        // the view.
        canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the running animator so it stops updating a view that is no longer shown.
        reset();
    }
}
