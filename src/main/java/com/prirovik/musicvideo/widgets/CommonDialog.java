/*
 * Builds a dialog with no title from the common layout and routes its two buttons to an optional
 * CommonDialogListener. Each button first dismisses the dialog and then calls onCancel or
 * onConfirm. setMessage fills the message view from a string resource.
 */
package com.prirovik.musicvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;

/**
 * A message with cancel and ok buttons.
 */
public class CommonDialog extends Dialog {

    private CommonDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
        // requestWindowFeature must be called before setContentView adds content, so these two
        // steps keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_common_dialog);
        findViewById(R.id.main_common_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; with none set, a tap only dismisses the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.main_common_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setMessage(int messageId) {
        ((TextView) findViewById(R.id.main_common_message)).setText(messageId);
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    public interface CommonDialogListener {
        void onConfirm();

        void onCancel();
    }
}
