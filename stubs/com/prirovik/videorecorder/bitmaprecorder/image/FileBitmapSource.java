// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): decodes an image
// file, scaled down to about the size asked for.
package com.prirovik.videorecorder.bitmaprecorder.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileBitmapSource {

    private final String path;

    public FileBitmapSource(String path) {
        this.path = path;
    }

    public Bitmap getBitmap(int width, int height) {
        return loadBitmap(path, width, height);
    }

    protected Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
