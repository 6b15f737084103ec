// Stand-in for the maker's utility library (com.prirovik.zenutilis): logging to logcat.
package com.prirovik.zenutilis;

import android.util.Log;

public final class ZenLog {

    private ZenLog() {
    }

    public static void log(String message) {
        Log.i("ZenLog", message);
    }

    public static void logFormat(String format, Object... args) {
        Log.i("ZenLog", String.format(format, args));
    }
}
