/*
 * Keeps time as elapsed plus, while running, the uptime since runStart, and writes it out as
 * minutes and seconds. A single tick Runnable reschedules itself to land on each next whole
 * second. Every state change removes the pending tick before update posts a new one, so at most
 * one tick is ever queued.
 */
package com.prirovik.musicvideo.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the play time as mm:ss, counting from reset(); pause() holds it, resume() goes on.
 */
public class TimeLapseView extends TextView {

    private final Runnable tick = this::update;
    private long elapsed;
    private long runStart;
    private boolean running;

    public TimeLapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        elapsed = 0;
        runStart = SystemClock.uptimeMillis();
        running = true;
        update();
    }

    public void pause() {
        if (running) {
            // Adds the current run into elapsed, so that resume can start a fresh run from now.
            elapsed += SystemClock.uptimeMillis() - runStart;
            running = false;
            update();
        }
    }

    public void resume() {
        if (!running) {
            runStart = SystemClock.uptimeMillis();
            running = true;
            update();
        }
    }

    private void update() {
        long time = elapsed + (running ? SystemClock.uptimeMillis() - runStart : 0);
        // Minutes are not capped at 59, so 3725 s shows as 62:05.
        long seconds = time / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        removeCallbacks(tick);
        if (running) {
            // Waits until the next whole second. At 2350 ms it waits 650 ms, so the shown seconds
            // change on time.
            postDelayed(tick, 1000 - time % 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
