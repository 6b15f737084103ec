/*
 * Test ContentProvider registered under the MediaStore authority, so code under test reads and
 * deletes videos through the normal ContentResolver. addVideo inserts a row of path, bucket id and
 * bucket name. query returns every stored row with only the requested columns, and ignores
 * selection and sort. delete removes only rows matched by a data-path selection. waitFor lets
 * tests pump the main looper while worker threads finish.
 */
package com.prirovik.musicvideo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.provider.MediaStore.Video.Media.DATA;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the device's MediaStore, holding the rows inserted in the run. */
public class FakeMediaStore extends ContentProvider {

    /**
     * The rows live in this provider instance; each install creates a new provider with an empty
     * list.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        // Must run before addVideo, because the insert is routed to whichever provider holds this
        // authority.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public static void addVideo(String path, long bucketId, String bucketName) {
        ContentValues values = new ContentValues();
        values.put(DATA, path);
        values.put(MediaStore.Video.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucketName);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Idles the main looper until done holds, while background threads work. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 3000 rounds of 10 ms, about 30 s, and then the assertion fails. Each
        // round idles the main looper so that posted callbacks run.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Columns follow the caller's projection, and a value missing from a row comes back as
        // null. The projection must not be null, because the loop iterates over it.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : projection) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = rows.size();
        // Only a selection of exactly DATA=? removes anything, and only rows whose path equals
        // args[0]; any other selection deletes nothing.
        rows.removeIf(row -> (DATA + "=?").equals(selection) && args[0].equals(row.get(DATA)));
        // Row count before minus row count after: removing 1 row out of 3 returns 1.
        return count - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report 0 changed rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
