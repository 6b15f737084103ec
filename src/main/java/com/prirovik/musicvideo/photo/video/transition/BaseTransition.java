/*
 * Abstract transition: subclasses supply an icon, a title and an Animation from the old frame to
 * the new one, while this class holds an enabled flag and a duration split into two phases.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

public abstract class BaseTransition {
    private boolean enabled;
    private int duration = 3000;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract int getIconRes();

    public abstract int getTitleRes();

    public abstract Animation buildAnimation(BitmapImage srcFrame, BitmapImage dstFrame);

    /**
     * With the default 3000 ms the phases are 1980 and 990 ms; above 5000 ms the first phase is
     * capped at 5000 and the second gets the rest.
     */
    protected int getFirstPhaseDuration() {
        if (duration > 5000) {
            return 5000;
        }
        return (int) (duration * 0.66);
    }

    protected int getSecondPhaseDuration() {
        if (duration > 5000) {
            return duration - 5000;
        }
        return (int) (duration * 0.33);
    }
}
