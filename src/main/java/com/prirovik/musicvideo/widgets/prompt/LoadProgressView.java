/*
 * A ProgressBar subclass with no added behaviour, created only through the two-argument
 * constructor used by inflation.
 */
package com.prirovik.musicvideo.widgets.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while a list loads.
 */
public class LoadProgressView extends ProgressBar {

    public LoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
