// Stand-in for the maker's crash reporting library (com.prirovik.zenutilis.report): no report
// leaves the device; the error is written to logcat.
package com.prirovik.zenutilis.report;

import android.util.Log;

public class CrashReporter {

    public static void report(Throwable throwable) {
        Log.e("CrashReporter", "reported", throwable);
    }
}
