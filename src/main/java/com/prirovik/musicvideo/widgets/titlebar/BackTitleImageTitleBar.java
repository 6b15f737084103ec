/*
 * Builds a horizontal bar in code: a back button, a weighted title that takes the free width, and
 * a square image on the right. Both fixed sizes come from 48 dp scaled by screen density. A back
 * tap passes the whole bar to BackClickListener, while an image tap passes the ImageView itself.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;

/**
 * A title bar with a back button, a title and an image button on the right.
 */
public class BackTitleImageTitleBar extends LinearLayout {

    public interface BackClickListener {
        void onClick(View titleBar);
    }

    public interface ImageClickListener {
        void onClick(View image);
    }

    private final Button back;
    private final TextView title;
    private final ImageView image;

    public BackTitleImageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp in pixels, for example 144 on a density-3 screen. It sets the back button's height
        // and both sides of the image.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        back = new Button(context);
        back.setText(R.string.music_back);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        // Width 0 with weight 1 lets the title take whatever width the button and image leave.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        image = new ImageView(context);
        // Gives the image a fixed id, so it can be found by id in the view tree.
        image.setId(R.id.music_title_bar_image);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(image, new LayoutParams(size, size));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void setBackClickListener(final BackClickListener listener) {
        // Passes this bar, not the pressed button, to the listener.
        back.setOnClickListener(v -> listener.onClick(this));
    }

    public void setImageClickListener(final ImageClickListener listener) {
        // listener::onClick is bound now, so a null listener throws here rather than on a tap.
        image.setOnClickListener(listener::onClick);
    }
}
