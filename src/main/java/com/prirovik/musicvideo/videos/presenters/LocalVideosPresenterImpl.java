/*
 * Queries MediaStore and delivers a grouped list to the view. loadVideos shows a loading state on
 * the caller's thread, runs the query on a single-thread executor, and posts the list back to the
 * main thread. removeVideo deletes index rows on that same executor. destroy() stops the executor,
 * and a volatile flag keeps any already-posted result from reaching the view.
 */
package com.prirovik.musicvideo.videos.presenters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.utils.MainHandler;
import com.prirovik.musicvideo.videos.views.LocalVideosView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the device's videos from MediaStore, newest first, with the videos of one folder (bucket)
 * put together under the folder's header; folders keep the order of their newest video.
 */
public class LocalVideosPresenterImpl implements LocalVideosPresenter {

    /**
     * The cursor is read by column index, so this order must match the getString(0), getLong(1)
     * and getString(2) calls below.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

    private final ContentResolver resolver;
    private final LocalVideosView view;
    // One thread, so a removal is done before any load asked for after it.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean destroyed;

    public LocalVideosPresenterImpl(Context context, LocalVideosView view) {
        this.resolver = context.getContentResolver();
        this.view = view;
    }

    @Override
    public void loadVideos() {
        view.showLoading();

        executor.execute(() -> {
            List<LocalVideo> videos = queryVideos();
            MainHandler.post(() -> {
                // Checked on the main thread because a query may finish after destroy().
                if (!destroyed) {
                    view.showVideos(videos);
                }
            });
        });
    }

    private List<LocalVideo> queryVideos() {
        // The map's insertion order keeps groups in the order each was first seen. For example,
        // rows A (folder X), B (Y), C (X) give A, C, B.
        Map<Long, List<LocalVideo>> folders = new LinkedHashMap<>();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalVideo video = new LocalVideo(cursor.getString(0), cursor.getLong(1),
                            cursor.getString(2));
                    List<LocalVideo> folder = folders.get(video.getHeaderId());
                    if (folder == null) {
                        folder = new ArrayList<>();
                        folders.put(video.getHeaderId(), folder);
                    }
                    folder.add(video);
                }
            } finally {
                cursor.close();
            }
        }

        List<LocalVideo> videos = new ArrayList<>();
        for (List<LocalVideo> folder : folders.values()) {
            videos.addAll(folder);
        }
        return videos;
    }

    @Override
    public void removeVideo(String path) {
        executor.execute(() -> resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path}));
    }

    @Override
    public void destroy() {
        destroyed = true;
        // Loads and removals that are queued but not yet started are discarded.
        executor.shutdownNow();
    }
}
