// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): slides one image
// out of the frame in its direction; the CenterTo directions shrink it to the centre as it goes.
package com.prirovik.videorecorder.bitmaprecorder.animation.basic;

import android.graphics.Canvas;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

public class SlideAnimation extends Animation {

    public enum Direction {
        Left(-1, 0, false), Top(0, -1, false), LeftTop(-1, -1, false), RightTop(1, -1, false),
        CenterToLeft(-1, 0, true), CenterToTop(0, -1, true), CenterToLeftTop(-1, -1, true),
        CenterToRightTop(1, -1, true);

        final int x;
        final int y;
        final boolean shrink;

        Direction(int x, int y, boolean shrink) {
            this.x = x;
            this.y = y;
            this.shrink = shrink;
        }
    }

    private final BitmapImage image;
    private Direction direction = Direction.Left;

    public SlideAnimation(BitmapImage image) {
        this.image = image;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    @Override
    public void drawAt(Canvas canvas, float progress) {
        float reach = direction.shrink ? progress / 2 : progress;
        image.draw(canvas, direction.x * reach * canvas.getWidth(), direction.y * reach * canvas.getHeight(),
                direction.shrink ? 1 - progress : 1, paintAt(progress));
    }
}
