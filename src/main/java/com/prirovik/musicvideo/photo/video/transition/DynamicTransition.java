/*
 * Dynamic transition: in the first phase the incoming photo moves in from a 60-unit offset on a
 * random side while the outgoing photo slides away in one of eight random directions and fades
 * from full to zero alpha, both in parallel; the incoming photo is then held for the second phase.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.DisplayAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.SlideAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.TranslateAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.ParallelAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

public class DynamicTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return R.mipmap.photo_edit_video_transition_dynamic;
    }

    @Override
    public int getTitleRes() {
        return R.string.photo_edit_video_transition_dynamic;
    }

    @Override
    public Animation buildAnimation(BitmapImage fromImage, BitmapImage toImage) {
        SequentialAnimation animatorSet = new SequentialAnimation();

        ParallelAnimation parallelSet = new ParallelAnimation();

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
        // Negates the nonzero component only, so the four offsets (60,0), (0,60), (-60,0) and
        // (0,-60) are equally likely.
        if ((int) (Math.random() * 2) == 0) {
            offsetX = offsetX > 0 ? -offsetX : offsetX;
            offsetY = offsetY > 0 ? -offsetY : offsetY;
        }
        toTranslate.setTranslate(offsetX, offsetY, 0, 0);
        // Both parallel parts use getFirstPhaseDuration from BaseTransition, so they start and
        // stop together.
        toTranslate.setDuration(getFirstPhaseDuration());
        parallelSet.add(toTranslate);

        SlideAnimation fromImageSlide = new SlideAnimation(fromImage);
        // Math.random()*8 cast to int lies in 0..7, so one of the eight cases below always runs
        // and each direction has a one-in-eight chance; a value of 3, for example, selects
        // RightTop.
        int rand = (int) (Math.random() * 8);
        switch (rand) {
            case 0:
                fromImageSlide.setDirection(SlideAnimation.Direction.Left);
                break;
            case 1:
                fromImageSlide.setDirection(SlideAnimation.Direction.Top);
                break;
            case 2:
                fromImageSlide.setDirection(SlideAnimation.Direction.LeftTop);
                break;
            case 3:
                fromImageSlide.setDirection(SlideAnimation.Direction.RightTop);
                break;
            case 4:
                fromImageSlide.setDirection(SlideAnimation.Direction.CenterToLeft);
                break;
            case 5:
                fromImageSlide.setDirection(SlideAnimation.Direction.CenterToTop);
                break;
            case 6:
                fromImageSlide.setDirection(SlideAnimation.Direction.CenterToLeftTop);
                break;
            case 7:
                fromImageSlide.setDirection(SlideAnimation.Direction.CenterToRightTop);
                break;
        }
        // The fade runs alongside the slide, so the outgoing photo reaches zero alpha as the first
        // phase ends.
        fromImageSlide.setAlpha(1.0F, 0.0F);
        fromImageSlide.setDuration(getFirstPhaseDuration());
        parallelSet.add(fromImageSlide);

        // The parallel set lasts one first phase, and the hold that follows adds the second phase.
        animatorSet.add(parallelSet);

        DisplayAnimation displayTo = new DisplayAnimation(toImage);
        displayTo.setDuration(getSecondPhaseDuration());
        animatorSet.add(displayTo);

        return animatorSet;
    }
}
