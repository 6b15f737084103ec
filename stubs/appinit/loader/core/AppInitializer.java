// Stand-in for the app initialization library (appinit.loader.core): it runs its start-up work
// once per process; the app needs nothing from it but that it was initialized.
package appinit.loader.core;

import android.content.Context;
import android.util.Log;

public final class AppInitializer {

    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i("AppInitializer", "initialized for " + context.getPackageName());
        }
    }
}
