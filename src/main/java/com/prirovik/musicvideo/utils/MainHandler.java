/*
 * Posts work to the main thread.
 */
package com.prirovik.musicvideo.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class MainHandler {

    private MainHandler() {
    }

    public static Handler getHandler() {
        // A new Handler on the main looper is made on each call; all of them share the main
        // thread's one message queue.
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
