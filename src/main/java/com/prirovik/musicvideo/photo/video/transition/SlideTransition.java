/*
 * Builds a slide transition. For 2000 ms the new frame and the old frame animate together, with
 * the old one sliding off in one of four random directions. The new frame is then held on screen
 * for 500 ms, giving 2500 ms in all. The durations are fixed here and do not use the base class
 * phase durations.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.DisplayAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.TranslateAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.ParallelAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

public class SlideTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return R.mipmap.photo_edit_video_transition_slide;
    }

    @Override
    public int getTitleRes() {
        return R.string.photo_edit_video_transition_slide;
    }

    @Override
    public Animation buildAnimation(BitmapImage srcFrame, BitmapImage dstFrame) {
        SequentialAnimation set = new SequentialAnimation();
        ParallelAnimation leaving = new ParallelAnimation();
        TranslateAnimation enter = new TranslateAnimation(dstFrame);
        enter.setDuration(2000);
        leaving.add(enter);

        TranslateAnimation leave = new TranslateAnimation(srcFrame);
        leave.setDuration(2000);
        // the old frame slides out in a random direction
        switch ((int) (Math.random() * 4)) {
            case 0:
                leave.setTranslate(0f, 0f, -1f, 0f);
                break;
            case 1:
                leave.setTranslate(0f, 0f, 0f, -1f);
                break;
            case 2:
                leave.setTranslate(0f, 0f, 1f, 0f);
                break;
            case 3:
                leave.setTranslate(0f, 0f, 0f, 1f);
                break;
            default:
                break;
        }
        leaving.add(leave);

        set.add(leaving);
        // Added after the parallel step, so the incoming frame stays visible for 500 ms once the
        // motion stops.
        DisplayAnimation delay = new DisplayAnimation(dstFrame);
        delay.setDuration(500);
        set.add(delay);
        return set;
    }
}
