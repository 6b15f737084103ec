/*
 * Shows a full-screen dialog whose only changing content is a percentage text, set to 0% as soon
 * as the dialog is built.
 */
package com.prirovik.musicvideo.photo.video.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;

/**
 * 图集合成视频旅程进度
 */
public class RecordProgressDialog extends Dialog {

    private TextView progressText;

    public RecordProgressDialog(Context context) {
        super(context, R.style.FullScreenDialogStyle);
        initView();
    }

    private void initView() {
        setContentView(R.layout.photo_edit_video_done);
        progressText = findViewById(R.id.progress);
        setProgress(0);

    }


    /**
     * No clamping is done: 42 shows as "42%", and 150 would show as "150%".
     */
    public void setProgress(int progress) {
        progressText.setText(progress + "%");
    }

}
