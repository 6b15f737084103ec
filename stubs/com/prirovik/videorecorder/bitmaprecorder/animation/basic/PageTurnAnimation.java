// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): only the page turn
// directions are used here (by FenceAnimation).
package com.prirovik.videorecorder.bitmaprecorder.animation.basic;

public class PageTurnAnimation {

    public enum Direction {
        ToLeft, ToTop, ToRight, ToBottom
    }
}
