package com.prirovik.musicvideo.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Opens the store and keeps the device's media index in step with the app's video files.
 */
public final class MarketLauncher {

    private MarketLauncher() {
    }

    public static void openStore(Context context, String packageName) {
        openStore(context, packageName, "");
    }

    /**
     * Opens the store's details page of the package; the referrer is appended as given.
     */
    public static void openStore(Context context, String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName + referrer));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
