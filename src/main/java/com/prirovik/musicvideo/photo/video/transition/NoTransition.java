/*
 * Fades the outgoing photo from full to zero alpha over 500 ms and ignores the incoming photo; the
 * presenter uses it to build the closing chain for export.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.TranslateAnimation;

public class NoTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        // Returns 0, which Android never assigns as a resource id.
        return 0;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public Animation buildAnimation(BitmapImage fromImage, BitmapImage toImage) {
        TranslateAnimation displayFrom = new TranslateAnimation(fromImage);
        displayFrom.setDuration(500);
        displayFrom.setAlpha(1.0F, 0.0F);

        return displayFrom;
    }
}
