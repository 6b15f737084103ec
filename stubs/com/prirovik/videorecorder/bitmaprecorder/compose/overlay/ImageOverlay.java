// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): an image drawn
// over the frame within its bounds.
package com.prirovik.videorecorder.bitmaprecorder.compose.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.prirovik.videorecorder.bitmaprecorder.BitmapImage;

public class ImageOverlay {

    private BitmapImage image;
    private Rect bounds;

    public void setImage(BitmapImage image) {
        this.image = image;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void draw(Canvas canvas) {
        Bitmap bitmap = image.getBitmap(bounds.width(), bounds.height());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }
}
