// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): reveals the inner
// animation through a circle growing from the centre over the image it leaves, which takes the
// alpha.
package com.prirovik.videorecorder.bitmaprecorder.animation.composite;

import android.graphics.Canvas;
import android.graphics.Path;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

public class CircleInAnimation extends Animation {

    private final Animation inner;
    private final BitmapImage from;

    public CircleInAnimation(Animation inner, BitmapImage from) {
        this.inner = inner;
        this.from = from;
    }

    @Override
    public void drawAt(Canvas canvas, float progress) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        from.draw(canvas, 0, 0, 1, paintAt(progress));
        Path circle = new Path();
        circle.addCircle(w / 2f, h / 2f, progress * (float) Math.hypot(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        inner.drawAt(canvas, progress);
        canvas.restore();
    }
}
