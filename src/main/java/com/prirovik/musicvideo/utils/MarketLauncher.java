/*
 * Static helpers for the store page, media index updates, file deletion, and the watermark file
 * the photo video editor needs.
 */
package com.prirovik.musicvideo.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.prirovik.musicvideo.photo.video.storage.AssetStorage;

import java.io.File;

/**
 * Opens the store and keeps the device's media index in step with the app's video files.
 */
public final class MarketLauncher {

    private MarketLauncher() {
    }

    public static void openStore(Context context, String packageName) {
        // An empty referrer gives the plain details page.
        openStore(context, packageName, "");
    }

    /**
     * Opens the store's details page of the package; the referrer is appended as given.
     */
    public static void openStore(Context context, String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName + referrer));
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean deleteFile(String path) {
        // Returns false when the file is missing or can't be removed.
        return new File(path).delete();
    }

    public static void scanFile(Context context, String path) {
        // Passes no MIME types and no completion callback; the scan runs asynchronously.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Readies the photo video editor: its watermark file in the external cache.
     */
    public static void init(Context context) {
        prepare(context);
    }

    /**
     * Copies the watermark asset to the external cache when it is not there yet.
     */
    public static void prepare(Context context) {
        File watermark = new File(context.getExternalCacheDir(), "watermark-1.png");
        // Copied only once; later calls find the file and do nothing.
        if (!watermark.exists()) {
            AssetStorage.copyAsset("watermark-1.png", watermark, context.getAssets());
        }
    }

    public static void onVideoSaved(Context context, String path) {
        scanFile(context, path);
    }
}
