/*
 * Inflates the back-and-title layout into this LinearLayout, centres it vertically and keeps its
 * back and title views. setText changes the title. setBackClickListener forwards taps on back to
 * an OnBackClickListener together with the tapped view.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;

/**
 * A title bar with a back button and a title.
 */
public class BackTextTitleBar extends LinearLayout {

    private TextView back;
    private TextView title;

    public BackTextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.videos_back_text_title_bar, this);
        back = findViewById(R.id.videos_title_back);
        title = findViewById(R.id.videos_title_text);
    }

    public void setText(CharSequence text) {
        title.setText(text);
    }

    public void setBackClickListener(OnBackClickListener listener) {
        // The method reference adapts the listener to View.OnClickListener. A null listener throws
        // here at once, not on a later tap.
        back.setOnClickListener(listener::onBackClick);
    }

    public interface OnBackClickListener {
        void onBackClick(View v);
    }
}
