// Stand-in for the maker's utility library (com.prirovik.zenutilis.log): logs a caught exception.
package com.prirovik.zenutilis.log;

import android.util.Log;

public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable throwable) {
        Log.w("ExceptionLogger", throwable);
    }
}
