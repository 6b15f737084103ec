// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): composes frames
// from its animations and draws each overlay over them within its time range.
package com.prirovik.videorecorder.bitmaprecorder.compose;

import android.graphics.Canvas;

import com.prirovik.videorecorder.bitmaprecorder.SimpleFrameComposer;
import com.prirovik.videorecorder.bitmaprecorder.compose.overlay.ImageOverlay;

import java.util.ArrayList;
import java.util.List;

public class VideoComposer extends SimpleFrameComposer {

    private final List<ImageOverlay> overlays = new ArrayList<>();
    private final List<int[]> ranges = new ArrayList<>();

    public void addOverlay(ImageOverlay overlay, int start, int end) {
        overlays.add(overlay);
        ranges.add(new int[]{start, end});
    }

    @Override
    protected void draw(Canvas canvas, int time) {
        super.draw(canvas, time);
        for (int i = 0; i < overlays.size(); i++) {
            if (time >= ranges.get(i)[0] && time <= ranges.get(i)[1]) {
                overlays.get(i).draw(canvas);
            }
        }
    }
}
