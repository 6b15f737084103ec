/*
 * Bitmap cache bound to the application context; the presenter sizes it at a tenth of the heap
 * limit.
 */
package com.prirovik.musicvideo.photo.video.media;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.videorecorder.bitmaprecorder.image.BitmapCache;

public class MemoryBitmapCache extends BitmapCache {

    public MemoryBitmapCache(int maxMemory) {
        super(MusicVideoApplication.getInstance(), maxMemory);
    }

}
