/*
 * Fence transition: the incoming photo, shifted 60 units to a random side, is passed with the
 * outgoing photo and a count of 6 to a FenceAnimation that fades the outgoing photo and turns
 * toward a random edge; the incoming photo is then held.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.DisplayAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.PageTurnAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.TranslateAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.FenceAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

public class FenceTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return R.mipmap.photo_edit_video_transition_fence;
    }

    @Override
    public int getTitleRes() {
        return R.string.photo_edit_video_transition_fence;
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
        // Only the nonzero component is negated, giving (60,0), (0,60), (-60,0) or (0,-60) with
        // equal odds.
        if ((int) (Math.random() * 2) == 0) {
            offsetX = offsetX > 0 ? -offsetX : offsetX;
            offsetY = offsetY > 0 ? -offsetY : offsetY;
        }
        toTranslate.setTranslate(offsetX, offsetY, 0, 0);
        int fenceCount = 6;
        FenceAnimation fence = new FenceAnimation(toTranslate, fromImage, fenceCount);
        fence.setAlpha(1.0F, 0.0F);
        // Durations here are fixed instead of the BaseTransition phase lengths: 2000 ms for the
        // fence and 500 ms for the hold, 2500 ms in all.
        fence.setDuration(2000);
        // Math.random()*4 cast to int is 0..3, so one of the four cases always sets a direction,
        // each with equal odds.
        int pageTurnType = (int) (Math.random() * 4);
        switch (pageTurnType) {
            case 0:
                // The direction values belong to PageTurnAnimation and are set on the fence
                // animation.
                fence.setDirection(PageTurnAnimation.Direction.ToLeft);
                break;
            case 1:
                fence.setDirection(PageTurnAnimation.Direction.ToTop);
                break;
            case 2:
                fence.setDirection(PageTurnAnimation.Direction.ToRight);
                break;
            case 3:
                fence.setDirection(PageTurnAnimation.Direction.ToBottom);
                break;
        }

        animatorSet.add(fence);

        DisplayAnimation displayTo = new DisplayAnimation(toImage);
        displayTo.setDuration(500);
        animatorSet.add(displayTo);

        return animatorSet;
    }
}
