/*
 * Fetches an audio file over HTTP into local storage on its own thread. start() works out the
 * destination file and returns its path at once, before any byte arrives. The worker copies the
 * response there, and report() posts the outcome to the main thread. cancel() sets a shared
 * volatile flag that stops the copy loop and suppresses the callback, including one that was
 * already posted.
 */
package com.prirovik.musicvideo.record;

import android.net.Uri;

import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.exception.StorageException;
import com.prirovik.musicvideo.utils.MainHandler;
import com.prirovik.zenutilis.ZenLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a remote Audio's file into the temporary "audio" folder (named after the URL's last
 * path segment) on a background thread, and tells its callback on the main thread.
 */
public class AudioDownloader {

    public interface DownloadCallback {
        void onDownloaded(boolean success, Audio audio, String path);
    }

    private final Audio audio;
    private DownloadCallback callback;
    /**
     * Volatile because the worker thread and the main-thread report read it while the caller
     * writes it.
     */
    private volatile boolean cancelled;

    public AudioDownloader(Audio audio) {
        this.audio = audio;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the download and returns the path the file is saved to (null when the temporary
     * folder can't be made; the callback then reports the failure).
     */
    public String start() {
        final String url = audio.getAudioFile().getUri();
        final File file;
        try {
            file = new File(StoragePaths.getTempDir("audio"), Uri.parse(url).getLastPathSegment());
        } catch (StorageException e) {
            // The failure still arrives through the callback, on the main thread, with a null
            // path.
            report(false, null);
            return null;
        }
        new Thread(() -> {
            boolean success = download(url, file);
            if (!success) {
                // A failed or cancelled download leaves no partial file behind.
                file.delete();
            }
            report(success, file.getPath());
        }, "AudioDownloader").start();
        return file.getPath();
    }

    public void cancel() {
        cancelled = true;
    }

    private boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 counts as a failure and is logged through the catch below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // Copies at most 8192 bytes per read. Because cancelled is checked before each
                // read, copying stops within one chunk of a cancel() call.
                while (!cancelled && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            // A cancel that lands after the last read still makes the result false, so the file is
            // deleted.
            return !cancelled;
        } catch (IOException e) {
            ZenLog.log("AudioDownloader failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(final boolean success, final String path) {
        MainHandler.post(() -> {
            // Checked again on the main thread, so a cancel() made after the post but before the
            // post runs still drops the callback.
            if (!cancelled && callback != null) {
                callback.onDownloaded(success, audio, path);
            }
        });
    }
}
