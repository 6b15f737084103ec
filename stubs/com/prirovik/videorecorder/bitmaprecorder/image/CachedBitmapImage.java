// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): an image loaded
// once from its source and then kept in a memory cache under its key.
package com.prirovik.videorecorder.bitmaprecorder.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;

public class CachedBitmapImage extends BitmapImage {

    private final LruCache<String, Bitmap> cache;
    private final String key;
    private final FileBitmapSource source;

    public CachedBitmapImage(LruCache<String, Bitmap> cache, String key, FileBitmapSource source) {
        this.cache = cache;
        this.key = key;
        this.source = source;
    }

    @Override
    public Bitmap getBitmap(int width, int height) {
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = source.getBitmap(width, height);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }
}
