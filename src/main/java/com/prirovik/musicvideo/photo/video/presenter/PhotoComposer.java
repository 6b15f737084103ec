/*
 * An implementation keeps a current animation. applyTransition and applyRandomTransitions replace
 * it, while buildAnimation returns a new animation without storing it, as DefaultPhotoComposer
 * shows.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.transition.BaseTransition;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;

import java.util.List;

/**
 * Builds the slideshow animation over the photos.
 */
public interface PhotoComposer {
    Animation getAnimation();

    void applyTransition(BaseTransition transition, List<Photo> photos);

    void applyRandomTransitions(List<Photo> photos);

    Animation buildAnimation(BaseTransition transition, List<Photo> photos);
}
