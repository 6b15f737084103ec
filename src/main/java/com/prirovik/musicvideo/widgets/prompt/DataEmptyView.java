/*
 * A TextView subclass with no added behaviour, created only through the constructor that layout
 * inflation uses.
 */
package com.prirovik.musicvideo.widgets.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The words shown where a list has nothing to show; its text comes from the layout.
 */
public class DataEmptyView extends TextView {

    public DataEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
