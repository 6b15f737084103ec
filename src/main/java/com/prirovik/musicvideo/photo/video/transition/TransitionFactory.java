/*
 * Maps the fixed indices 0 to 6 to concrete transitions. getAllTransitions builds one fresh
 * instance per index in that order, so a list position equals the index passed to
 * createTransition. Every call returns new objects, so enabled flags are never shared between
 * lists.
 */
package com.prirovik.musicvideo.photo.video.transition;

import com.prirovik.musicvideo.photo.video.exception.TransitionNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class TransitionFactory {
    public static List<BaseTransition> getAllTransitions() {
        List<BaseTransition> transitionList = new ArrayList<>();
        transitionList.add(createTransition(0));
        transitionList.add(createTransition(1));
        transitionList.add(createTransition(2));
        transitionList.add(createTransition(3));
        transitionList.add(createTransition(4));
        transitionList.add(createTransition(5));
        transitionList.add(createTransition(6));

        return transitionList;
    }

    public static BaseTransition createTransition(int index) {
        switch (index) {
            case 0:
                return new DefaultTransition();
            case 1:
                return new CircleInTransition();
            case 2:
                return new DynamicTransition();
            case 3:
                return new FenceTransition();
            case 4:
                return new SlideTransition();
            case 5:
                return new XFadeTransition();
            case 6:
                return new ShuffleTransition();// shuffle

            default:
                // Any index outside 0 to 6 raises TransitionNotFoundException.
                throw new TransitionNotFoundException();
        }
    }

    public static BaseTransition getRandomTransition() {
        // (int) (Math.random() * 6) yields 0 to 5, so the pick is among the first six entries of
        // the switch above.
        return createTransition((int) (Math.random() * 6));
    }
}
