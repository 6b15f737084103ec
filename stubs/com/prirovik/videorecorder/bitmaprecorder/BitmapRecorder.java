// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): its encoder is not
// rebuilt. This recorder draws every frame through its composer on a background thread and writes
// each one, JPEG-compressed, as a sample of a video track through Android's MediaMuxer. It reports
// onStart, onProgress and onFinish on the main thread.
package com.prirovik.videorecorder.bitmaprecorder;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prirovik.videorecorder.gl.RecordListener;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class BitmapRecorder {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Bitmap bitmap;
    protected final int frameRate;
    private final String path;
    private final int bitRate;
    protected RecordListener listener;
    protected SimpleFrameComposer composer;
    protected volatile boolean recording;

    public BitmapRecorder(String path, Bitmap bitmap, int frameRate, int bitRate) {
        this.path = path;
        this.bitmap = bitmap;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setComposer(SimpleFrameComposer composer) {
        this.composer = composer;
    }

    public SimpleFrameComposer getComposer() {
        return composer;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start() {
        recording = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = record();
                recording = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(success);
                    }
                });
            }
        }).start();
    }

    private boolean record() {
        final int frames = composer.getDuration() * frameRate / 1000;
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", bitmap.getWidth(), bitmap.getHeight());
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            int track = muxer.addTrack(format);
            muxer.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < frames; i++) {
                composer.drawFrame(i * 1000 / frameRate);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                info.set(0, out.size(), i * 1000000L / frameRate, i == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(track, ByteBuffer.wrap(out.toByteArray()), info);
                final int progress = i + 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress, frames);
                    }
                });
            }
            muxer.stop();
            return frames > 0;
        } catch (Exception e) {
            Log.w("BitmapRecorder", e);
            return false;
        } finally {
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
