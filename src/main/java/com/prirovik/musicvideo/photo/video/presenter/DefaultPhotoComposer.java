/*
 * Builds the slideshow as one SequentialAnimation with a segment per photo, each running from that
 * photo to the next, with bitmaps drawn from one shared CachedBitmapSource. The constructor
 * applies transition 0 from TransitionFactory. applyTransition and applyRandomTransitions replace
 * the stored animation that getAnimation returns, while buildAnimation returns a new one without
 * storing it.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.media.CachedBitmapSource;
import com.prirovik.musicvideo.photo.video.transition.BaseTransition;
import com.prirovik.musicvideo.photo.video.transition.ShuffleTransition;
import com.prirovik.musicvideo.photo.video.transition.TransitionFactory;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.animation.composite.SequentialAnimation;

import java.util.List;

/**
 * Each photo goes to the next through a transition, the last back to the first; the first
 * transition is used until another is applied.
 */
public class DefaultPhotoComposer implements PhotoComposer {

    /**
     * A tenth of the heap limit in bytes, e.g. 268435456 gives 26843545; one instance serves every
     * animation this composer builds.
     */
    private final CachedBitmapSource source = new CachedBitmapSource((int) (Runtime.getRuntime().maxMemory() / 10));
    private Animation animation;

    public DefaultPhotoComposer(List<Photo> photos) {
        applyTransition(TransitionFactory.createTransition(0), photos);
    }

    @Override
    public Animation getAnimation() {
        return animation;
    }

    @Override
    public void applyTransition(BaseTransition transition, List<Photo> photos) {
        animation = buildAnimation(transition, photos);
    }

    @Override
    public void applyRandomTransitions(List<Photo> photos) {
        animation = buildAnimation(new ShuffleTransition(), photos);
    }

    /**
     * The shuffle transition takes a random one for each photo.
     */
    @Override
    public Animation buildAnimation(BaseTransition transition, List<Photo> photos) {
        SequentialAnimation chain = new SequentialAnimation();
        // n photos give n segments, and the modulo wraps the last back to the first: for 3 photos
        // the segments run 0 to 1, 1 to 2 and 2 to 0. A single photo gives one segment from itself
        // to itself, and an empty list gives an empty chain.
        for (int i = 0; i < photos.size(); i++) {
            // A new random pick is made for each segment, so neighbouring segments can use
            // different transitions.
            BaseTransition each = transition instanceof ShuffleTransition
                    ? TransitionFactory.getRandomTransition() : transition;
            chain.add(each.buildAnimation(source.getCachedSource(photos.get(i).getPath()),
                    source.getCachedSource(photos.get((i + 1) % photos.size()).getPath())));
        }
        return chain;
    }
}
