// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): a memory cache of
// decoded images of at most maxMemory bytes.
package com.prirovik.videorecorder.bitmaprecorder.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;

public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache(Context context, int maxMemory) {
        cache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public LruCache<String, Bitmap> getCache() {
        return cache;
    }

    /**
     * The image file at url, decoded on first draw and cached.
     */
    public BitmapImage getImage(String url) {
        return new CachedBitmapImage(cache, url, new FileBitmapSource(url));
    }
}
