/*
 * Shows a short toast from a string resource using the application context, so no activity is
 * needed.
 */
package com.prirovik.musicvideo.widgets.toast;

import android.widget.Toast;

import com.prirovik.musicvideo.MusicVideoApplication;

public final class MessageToast {

    private MessageToast() {
    }

    public static void show(int resId) {
        Toast.makeText(MusicVideoApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
