/*
 * Loads the video list on one background thread and hands it to the view on the main thread.
 * loadVideos shows the loading state at once, runs listVideos on the executor, then posts the
 * result through MainHandler. destroy sets a volatile flag that the posted task reads, so a
 * destroyed view never receives a result, and it stops the executor. After destroy the executor is
 * shut down, so a later loadVideos would have its task rejected.
 */
package com.prirovik.musicvideo.videos.presenters;

import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.exception.StorageException;
import com.prirovik.musicvideo.utils.MainHandler;
import com.prirovik.musicvideo.videos.views.MyVideosView;
import com.prirovik.zenutilis.report.CrashReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the app's saved videos (the mp4 files of the videos folder), newest first, off the main
 * thread.
 */
public class MyVideosPresenterImpl implements MyVideosPresenter {

    private final MyVideosView view;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written by destroy on the caller's thread and read by the task posted to the main thread;
     * volatile makes the write visible there.
     */
    private volatile boolean destroyed;

    public MyVideosPresenterImpl(MyVideosView view) {
        this.view = view;
    }

    @Override
    public void loadVideos() {
        view.showLoading();

        executor.execute(() -> {
            List<MyVideo> videos = listVideos();
            MainHandler.post(() -> {
                if (!destroyed) {
                    view.showVideos(videos);
                }
            });
        });
    }

    private static List<MyVideo> listVideos() {
        List<MyVideo> videos = new ArrayList<>();
        File[] files;
        try {
            files = StoragePaths.getVideosDir().listFiles();
        } catch (StorageException e) {
            // No folder: shown as no videos.
            CrashReporter.report(e);
            return videos;
        }
        // listFiles returns null when the path is not a readable directory, and that case also
        // gives an empty list.
        if (files == null) {
            return videos;
        }

        // Sorts by modification time, largest first, before filtering. For example, times 100, 300
        // and 200 come out as 300, 200, 100.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Keeps only regular files whose name ends in the lowercase .mp4 suffix. Folders and
            // files with any other name, such as a.MP4, are skipped.
            if (file.isFile() && file.getName().endsWith(".mp4")) {
                videos.add(new MyVideo(file.getAbsolutePath(), null));
            }
        }
        return videos;
    }

    @Override
    public void destroy() {
        destroyed = true;
        executor.shutdownNow();
    }
}
