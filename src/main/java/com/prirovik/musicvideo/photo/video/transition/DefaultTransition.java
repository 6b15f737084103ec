/*
 * Push transition: during the first phase the incoming photo slides in from one side while the
 * outgoing photo slides out the opposite way, in parallel, then the incoming photo is held for the
 * second phase.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.DisplayAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.TranslateAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.ParallelAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

public class DefaultTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return R.mipmap.photo_edit_video_transition_default;
    }

    @Override
    public int getTitleRes() {
        return R.string.photo_edit_video_transition_default;
    }

    @Override
    public Animation buildAnimation(BitmapImage fromImage, BitmapImage toImage) {
        SequentialAnimation animatorSet = new SequentialAnimation();

        float offsetX;
        float offsetY;
        // Push either horizontally or vertically, from a random side
        if ((int) (Math.random() * 2) == 0) {
            // Offsets are 1.0 rather than 60 as in the circle-in, dynamic and fence transitions;
            // axis and side are chosen by two fair coin flips.
            offsetX = 1.0F;
            offsetY = 0.0F;
        } else {
            offsetX = 0.0F;
            offsetY = 1.0F;
        }
        if ((int) (Math.random() * 2) == 0) {
            offsetX = offsetX > 0 ? -offsetX : offsetX;
            offsetY = offsetY > 0 ? -offsetY : offsetY;
        }

        ParallelAnimation parallelSet = new ParallelAnimation();

        TranslateAnimation toTranslate = new TranslateAnimation(toImage);
        toTranslate.setTranslate(offsetX, offsetY, 0.0F, 0.0F);
        toTranslate.setDuration(getFirstPhaseDuration());
        parallelSet.add(toTranslate);

        TranslateAnimation fromTranslate = new TranslateAnimation(fromImage);
        // The zeros come first and the negated offset second, the reverse of toTranslate: for
        // offset (1,0) the pairs are (1,0) then (0,0) for the incoming photo and (0,0) then (-1,0)
        // for the outgoing one.
        fromTranslate.setTranslate(0.0F, 0.0F, -offsetX, -offsetY);
        // Both translations share the first-phase duration, so they finish together inside the
        // parallel set.
        fromTranslate.setDuration(getFirstPhaseDuration());
        parallelSet.add(fromTranslate);

        animatorSet.add(parallelSet);

        DisplayAnimation displayTo = new DisplayAnimation(toImage);
        displayTo.setDuration(getSecondPhaseDuration());
        animatorSet.add(displayTo);

        return animatorSet;
    }
}
