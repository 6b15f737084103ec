/*
 * Signals start, then queries MediaStore on the calling thread for all external audio sorted by
 * title, and hands the results to setItems in one call.
 */
package com.prirovik.musicvideo.music.player;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.prirovik.musicvideo.net.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's audio files from MediaStore.
 */
public class ContextPlayer extends ListPlayer<Song> {

    private final Context context;

    public ContextPlayer(Context context) {
        super(Song[].class);
        // Keeps the application Context so that the player holds no Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() {
        notifyStart();
        List<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor yields an empty list rather than an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the path, 1 the title, 2 the artist
                // and 3 the duration.
                songs.add(new Song(cursor.getString(1), cursor.getString(2), cursor.getString(0),
                        cursor.getLong(3), true));
            }
            cursor.close();
        }
        setItems(songs);
    }
}
