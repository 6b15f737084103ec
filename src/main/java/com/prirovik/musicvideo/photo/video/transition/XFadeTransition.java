/*
 * Builds a cross-fade transition. For 2000 ms the new frame is translated, with start values taken
 * from a random 60-unit offset and end values of 0, while the old frame's alpha drops from 1 to 0.
 * The new frame is then held for 500 ms.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.DisplayAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.basic.TranslateAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.ParallelAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

public class XFadeTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return R.mipmap.photo_edit_video_transition_x_fade;
    }

    @Override
    public int getTitleRes() {
        return R.string.photo_edit_video_transition_x_fade;
    }

    @Override
    public Animation buildAnimation(BitmapImage srcFrame, BitmapImage dstFrame) {
        SequentialAnimation set = new SequentialAnimation();
        ParallelAnimation entering = new ParallelAnimation();

        TranslateAnimation translate = new TranslateAnimation(dstFrame);
        int translateX = 0;
        int translateY = 0;
        // The first coin flip chooses the axis: a result of 0 gives X the 60 offset, otherwise Y
        // gets it.
        if ((int) (Math.random() * 2) == 0) {
            translateX = 60;
        } else {
            translateY = 60;
        }
        // The second flip negates whichever offset is set; for example, flips of 0 then 0 give
        // (-60, 0), and flips of 1 then 1 give (0, 60).
        if ((int) (Math.random() * 2) == 0) {
            if (translateX > 0) {
                translateX = -translateX;
            }
            if (translateY > 0) {
                translateY = -translateY;
            }
        }
        translate.setTranslate(translateX, translateY, 0, 0);
        translate.setDuration(2000);
        entering.add(translate);

        // This animation only changes alpha, fading the old frame out in parallel with the new
        // frame's move.
        TranslateAnimation fadeOut = new TranslateAnimation(srcFrame);
        fadeOut.setAlpha(1.f, 0.f);
        fadeOut.setDuration(2000);
        entering.add(fadeOut);

        set.add(entering);
        DisplayAnimation delay = new DisplayAnimation(dstFrame);
        delay.setDuration(500);
        set.add(delay);

        return set;
    }
}
