// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): moves one image
// from one offset to another. Whole numbers are pixels, fractions are parts of the frame size.
package com.prirovik.videorecorder.bitmaprecorder.animation.basic;

import android.graphics.Canvas;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

public class TranslateAnimation extends Animation {

    private final BitmapImage image;
    private float fromX;
    private float fromY;
    private float toX;
    private float toY;
    private boolean relative;

    public TranslateAnimation(BitmapImage image) {
        this.image = image;
    }

    public void setTranslate(int fromX, int fromY, int toX, int toY) {
        set(fromX, fromY, toX, toY, false);
    }

    public void setTranslate(float fromX, float fromY, float toX, float toY) {
        set(fromX, fromY, toX, toY, true);
    }

    private void set(float fromX, float fromY, float toX, float toY, boolean relative) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.relative = relative;
    }

    @Override
    public void drawAt(Canvas canvas, float progress) {
        float dx = fromX + (toX - fromX) * progress;
        float dy = fromY + (toY - fromY) * progress;
        if (relative) {
            dx *= canvas.getWidth();
            dy *= canvas.getHeight();
        }
        image.draw(canvas, dx, dy, 1, paintAt(progress));
    }
}
