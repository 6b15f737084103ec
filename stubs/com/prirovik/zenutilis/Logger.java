// Stand-in for the maker's utility library (com.prirovik.zenutilis): debug logging to logcat.
package com.prirovik.zenutilis;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("Logger", message);
    }
}
