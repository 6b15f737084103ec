/*
 * Keeps the running Application in a static field so code that has no Context can still reach one.
 */
package com.prirovik.musicvideo;

import android.app.Application;
import android.content.Context;

public class MusicVideoApplication extends Application {

    private static MusicVideoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, instance is null and getContext throws NullPointerException.
        instance = this;
    }

    public static MusicVideoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
