// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): shows the frames a
// MockBitmapRecorder plays, as a centred square.
package com.prirovik.videorecorder.bitmaprecorder.mock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MockRecorderView extends View {

    private MockBitmapRecorder recorder;

    public MockRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecorder(MockBitmapRecorder recorder) {
        this.recorder = recorder;
        recorder.setView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recorder != null) {
            int side = Math.min(getWidth(), getHeight());
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawBitmap(recorder.getBitmap(), null, new Rect(left, top, left + side, top + side), null);
        }
    }
}
