/*
 * Stands for random transitions in the picker: buildAnimation returns null, and
 * PhotoVideoPresenter checks for this type and calls the composer's applyRandomTransitions instead
 * of building from it.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

public class ShuffleTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return R.mipmap.photo_edit_video_transition_shuffle;
    }

    @Override
    public int getTitleRes() {
        return R.string.photo_edit_video_transition_shuffle;
    }

    @Override
    public Animation buildAnimation(BitmapImage fromImage, BitmapImage toImage) {
        return null;
    }

}
