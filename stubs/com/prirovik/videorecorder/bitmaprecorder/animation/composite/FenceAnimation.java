// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): the image it
// leaves is cut into strips that narrow towards the direction, showing the inner animation
// behind them; the strips take the alpha.
package com.prirovik.videorecorder.bitmaprecorder.animation.composite;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.PageTurnAnimation;

public class FenceAnimation extends Animation {

    private final Animation inner;
    private final BitmapImage from;
    private final int count;
    private PageTurnAnimation.Direction direction = PageTurnAnimation.Direction.ToLeft;

    public FenceAnimation(Animation inner, BitmapImage from, int count) {
        this.inner = inner;
        this.from = from;
        this.count = count;
    }

    public void setDirection(PageTurnAnimation.Direction direction) {
        this.direction = direction;
    }

    @Override
    public void drawAt(Canvas canvas, float progress) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        inner.drawAt(canvas, progress);
        float sw = w / (float) count;
        float sh = h / (float) count;
        float left = 1 - progress;
        for (int i = 0; i < count; i++) {
            RectF strip;
            switch (direction) {
                case ToLeft:
                    strip = new RectF(i * sw, 0, (i + left) * sw, h);
                    break;
                case ToRight:
                    strip = new RectF((i + progress) * sw, 0, (i + 1) * sw, h);
                    break;
                case ToTop:
                    strip = new RectF(0, i * sh, w, (i + left) * sh);
                    break;
                default:
                    strip = new RectF(0, (i + progress) * sh, w, (i + 1) * sh);
                    break;
            }
            canvas.save();
            canvas.clipRect(strip);
            from.draw(canvas, 0, 0, 1, paintAt(progress));
            canvas.restore();
        }
    }
}
