/*
 * Circle-in transition: the incoming photo, shifted 60 units to a random side, is revealed over
 * the outgoing photo while the outgoing photo fades from full to zero alpha, and the incoming
 * photo is then held for the second phase.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.DisplayAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.TranslateAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.CircleInAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

public class CircleInTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return R.mipmap.photo_edit_video_transition_circle_in;
    }

    @Override
    public int getTitleRes() {
        return R.string.photo_edit_video_transition_circle_in;
    }

    @Override
    public Animation buildAnimation(BitmapImage fromImage, BitmapImage toImage) {
        SequentialAnimation animatorSet = new SequentialAnimation();

        TranslateAnimation toTranslate = new TranslateAnimation(toImage);
        int offsetRange = 60;
        int offsetX;
        int offsetY;
        // Move in either horizontally or vertically, from a random side
        if ((int) (Math.random() * 2) == 0) {
            offsetX = offsetRange;
            offsetY = 0;
        } else {
            offsetX = 0;
            offsetY = offsetRange;
        }
        // Flips the sign of whichever component is nonzero, zero staying zero; with the axis coin
        // this gives (60,0), (0,60), (-60,0) or (0,-60), each a quarter of the time.
        if ((int) (Math.random() * 2) == 0) {
            offsetX = offsetX > 0 ? -offsetX : offsetX;
            offsetY = offsetY > 0 ? -offsetY : offsetY;
        }
        toTranslate.setTranslate(offsetX, offsetY, 0, 0);
        CircleInAnimation circleIn = new CircleInAnimation(toTranslate, fromImage);
        // Both phase lengths come from BaseTransition, so the whole transition lasts their sum.
        circleIn.setDuration(getFirstPhaseDuration());
        circleIn.setAlpha(1.0F, 0.0F);
        animatorSet.add(circleIn);

        DisplayAnimation displayTo = new DisplayAnimation(toImage);
        displayTo.setDuration(getSecondPhaseDuration());
        animatorSet.add(displayTo);

        return animatorSet;
    }
}
