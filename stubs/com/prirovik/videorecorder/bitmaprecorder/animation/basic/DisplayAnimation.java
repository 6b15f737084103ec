// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): shows one image
// still for its duration.
package com.prirovik.videorecorder.bitmaprecorder.animation.basic;

import android.graphics.Canvas;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

public class DisplayAnimation extends Animation {

    private final BitmapImage image;

    public DisplayAnimation(BitmapImage image) {
        this.image = image;
    }

    @Override
    public void drawAt(Canvas canvas, float progress) {
        image.draw(canvas, 0, 0, 1, paintAt(progress));
    }
}
