/*
 * Builds a rating dialog with no window title. Its title, content and both button labels are set
 * from string resources after construction. Cancel only dismisses the dialog; ok dismisses it and
 * then calls the optional RatingDialogListener, which has no cancel callback.
 */
package com.prirovik.musicvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;

/**
 * Asks the user to rate the app: a title, a text, and cancel and ok buttons.
 */
public class RatingDialog extends Dialog {

    private RatingDialogListener listener;

    public RatingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_rating_dialog);
        findViewById(R.id.main_rating_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.main_rating_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Writes into the layout's own title view, because FEATURE_NO_TITLE has removed the window
     * title.
     */
    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.main_rating_title)).setText(titleId);
    }

    public void setContent(int contentId) {
        ((TextView) findViewById(R.id.main_rating_content)).setText(contentId);
    }

    /**
     * The cancel and ok views are cast to TextView, so in the layout they must be a TextView or a
     * subclass of it.
     */
    public void setCancelText(int textId) {
        ((TextView) findViewById(R.id.main_rating_cancel)).setText(textId);
    }

    public void setOkText(int textId) {
        ((TextView) findViewById(R.id.main_rating_ok)).setText(textId);
    }

    public void setListener(RatingDialogListener listener) {
        this.listener = listener;
    }

    public interface RatingDialogListener {
        void onConfirm();
    }
}
