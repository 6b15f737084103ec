/*
 * Memory-limited bitmap cache bound to the application context, with getCachedSource as another
 * name for the inherited getImage lookup by URL.
 */
package com.prirovik.musicvideo.photo.video.media;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.image.BitmapCache;

public class CachedBitmapSource extends BitmapCache {

    public CachedBitmapSource(int maxMemory) {
        super(MusicVideoApplication.getInstance(), maxMemory);
    }

    public BitmapImage getCachedSource(String url) {
        return getImage(url);
    }

}
