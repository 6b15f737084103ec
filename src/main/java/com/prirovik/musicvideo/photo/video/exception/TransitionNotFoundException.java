package com.prirovik.musicvideo.photo.video.exception;

/**
 * No transition has the index asked for.
 */
public class TransitionNotFoundException extends RuntimeException {
}
