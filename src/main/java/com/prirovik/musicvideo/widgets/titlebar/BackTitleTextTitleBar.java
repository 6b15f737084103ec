/*
 * Lays out three TextViews in a row, each made by addText with the same padding and text colour: a
 * back label, a title that takes the spare width, and a text action on the right. The title and
 * the action start empty and are filled later by resource id. setTextEnable switches the action on
 * or off. Each click listener is wrapped so that it receives the tapped view.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;

/**
 * A title bar with a back button, a title and a text button.
 */
public class BackTitleTextTitleBar extends LinearLayout {

    public interface OnBackClickListener {
        void onBackClick(View v);
    }

    public interface OnTextClickListener {
        void onTextClick(View v);
    }

    private final TextView back;
    private final TextView title;
    private final TextView text;

    public BackTitleTextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Order of the addText calls fixes the order on screen: back first, then title, then
        // action.
        back = addText(R.string.photo_title_bar_back, 0);
        title = addText(0, 1);
        text = addText(0, 0);
    }

    /**
     * A textRes of 0 means the view starts with no text. A positive weight sets the width to 0 so
     * the weight alone decides the width; otherwise the view wraps its text.
     */
    private TextView addText(int textRes, float weight) {
        TextView view = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.photo_title_bar_padding);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(getResources().getColor(R.color.photo_title_bar_text));
        if (textRes != 0) {
            view.setText(textRes);
        }
        // For example, the title's weight 1 gives LayoutParams(0, WRAP_CONTENT, 1), while weight 0
        // gives WRAP_CONTENT with no share of the spare space.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setText(int resId) {
        text.setText(resId);
    }

    public void setTextEnable(boolean enable) {
        // A disabled view takes no clicks, so the text listener is not called while it is
        // disabled.
        text.setEnabled(enable);
    }

    public void setBackClickListener(final OnBackClickListener listener) {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick(v);
            }
        });
    }

    public void setTextClickListener(final OnTextClickListener listener) {
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTextClick(v);
            }
        });
    }
}
