package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapFrame;
import com.prirovik.videorecorder.bitmaprecorder.animation.RecorderAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.frame.HoldAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.frame.TransformAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.group.ParallelAnimation;
import com.prirovik.videorecorder.bitmaprecorder.animation.group.SequentialAnimation;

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
    public RecorderAnimation buildAnimation(BitmapFrame srcFrame, BitmapFrame dstFrame) {
        SequentialAnimation set = new SequentialAnimation();
        ParallelAnimation leaving = new ParallelAnimation();
        TransformAnimation enter = new TransformAnimation(dstFrame);
        enter.setDuration(2000);
        leaving.add(enter);

        TransformAnimation leave = new TransformAnimation(srcFrame);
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
        HoldAnimation delay = new HoldAnimation(dstFrame);
        delay.setDuration(500);
        set.add(delay);
        return set;
    }
}
