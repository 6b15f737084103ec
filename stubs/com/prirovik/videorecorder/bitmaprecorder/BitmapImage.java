// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): an image that
// animations draw on a frame.
package com.prirovik.videorecorder.bitmaprecorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class BitmapImage {

    public abstract Bitmap getBitmap(int width, int height);

    /**
     * Draws the image cropped to fill the canvas, moved by dx, dy pixels and scaled about the
     * canvas centre.
     */
    public void draw(Canvas canvas, float dx, float dy, float scale, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Bitmap bitmap = getBitmap(w, h);
        if (bitmap == null) {
            return;
        }
        float s = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        int cw = (int) (w / s);
        int ch = (int) (h / s);
        int left = (bitmap.getWidth() - cw) / 2;
        int top = (bitmap.getHeight() - ch) / 2;
        RectF dst = new RectF(w * (1 - scale) / 2 + dx, h * (1 - scale) / 2 + dy,
                w * (1 + scale) / 2 + dx, h * (1 + scale) / 2 + dy);
        canvas.drawBitmap(bitmap, new Rect(left, top, left + cw, top + ch), dst, paint);
    }
}
