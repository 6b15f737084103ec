/*
 * Creates output paths and copies bundled assets to files for the video feature. createVideoPath
 * builds a new file name inside the temp directory and makes sure its parent folder exists.
 * copyAsset streams an AssetManager entry into a target file and relies on closeQuietly to release
 * both streams whatever happens.
 */
package com.prirovik.musicvideo.photo.video.storage;

import android.content.res.AssetManager;

import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.exception.StorageException;
import com.prirovik.zenutilis.log.ExceptionLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetStorage {
    public static String createVideoPath() {
        String path = "";
        try {
            path = new File(StoragePaths.getTempDir(null), StoragePaths.newFileName()).getPath();
        } catch (StorageException e) {
            ExceptionLogger.log(e);
            // On a storage failure the path keeps its initial value and no directory is created.
            return path;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (!parent.exists())
            parent.mkdirs();
        return path;
    }

    public static void copyAsset(String name, File path, AssetManager assets) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = assets.open(name);
            out = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy deletes the partly written target file, so no truncated asset is left
            // behind.
            path.delete();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Null is skipped, so this can be called on streams that were never opened; any Throwable from
     * close is only printed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
