/*
 * Resolves the app's folders on demand: each getter builds a File, then ensureDir creates it if
 * absent or throws StorageException. Every path comes from the application Context, so
 * MusicVideoApplication.onCreate must run first.
 */
package com.prirovik.musicvideo;

import android.content.Context;

import com.prirovik.musicvideo.exception.StorageException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders: saved videos in "videos" of the app's external files, temporary files in
 * "temp" of its cache.
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    public static File getVideosDir() throws StorageException {
        Context context = MusicVideoApplication.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the videos
        // folder then falls back to internal files.
        return ensureDir(new File(root != null ? root : context.getFilesDir(), "videos"));
    }

    /**
     * The temporary folder, or its sub folder of the given name when one is given.
     */
    public static File getTempDir(String name) throws StorageException {
        File temp = new File(MusicVideoApplication.getContext().getCacheDir(), "temp");
        // mkdirs creates both levels, so getTempDir("x") gives cache/temp/x even when temp does
        // not yet exist.
        return ensureDir(name == null ? temp : new File(temp, name));
    }

    /**
     * The path of a video file of the given name in the videos folder.
     */
    public static String getFilePath(String fileName) throws StorageException {
        return new File(getVideosDir(), fileName).getAbsolutePath();
    }

    public static String newFileName() {
        // Names go down to the millisecond, so two calls within the same millisecond get the same
        // name; a new SimpleDateFormat is made each call because that class is not thread-safe.
        return "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + ".mp4";
    }

    private static File ensureDir(File dir) throws StorageException {
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a plain file at the path fails both tests and throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new StorageException("Can't create " + dir);
        }
        return dir;
    }
}
