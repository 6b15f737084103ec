// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): plays the
// composer's frames on a MockRecorderView at its frame rate instead of writing a file.
package com.prirovik.videorecorder.bitmaprecorder.mock;

import android.graphics.Bitmap;

import com.prirovik.videorecorder.bitmaprecorder.BitmapRecorder;

public class MockBitmapRecorder extends BitmapRecorder {

    private MockRecorderView view;
    private int position;
    private boolean paused;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            composer.drawFrame(position);
            if (view != null) {
                view.invalidate();
            }
            if (position >= composer.getDuration()) {
                stop(true);
                return;
            }
            position = Math.min(position + 1000 / frameRate, composer.getDuration());
            handler.postDelayed(this, 1000 / frameRate);
        }
    };

    public MockBitmapRecorder(Bitmap bitmap, int frameRate, int bitRate) {
        super(null, bitmap, frameRate, bitRate);
    }

    void setView(MockRecorderView view) {
        this.view = view;
    }

    @Override
    public void start() {
        handler.removeCallbacks(frame);
        position = 0;
        paused = false;
        recording = true;
        listener.onStart();
        handler.post(frame);
    }

    public void pause() {
        if (recording && !paused) {
            paused = true;
            handler.removeCallbacks(frame);
        }
    }

    public void resume() {
        if (recording && paused) {
            paused = false;
            handler.post(frame);
        }
    }

    /**
     * Stops playing and reports onFinish with the given result.
     */
    public void stop(boolean success) {
        handler.removeCallbacks(frame);
        if (recording) {
            recording = false;
            listener.onFinish(success);
        }
    }

    public int getPosition() {
        return position;
    }
}
