/*
 * Base for the steps VideoProcessor runs in sequence over one shared Job. Each subclass carries
 * its stage and implements run(), which reads and fills Job fields. The static helpers open an
 * extractor on one track, read the selected track's format, and copy that track's samples into a
 * muxer.
 */
package com.prirovik.musicvideo.record.process;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One part of VideoProcessor's work, with the track copying the steps share.
 */
public abstract class ProcessStep {

    /**
     * 1 << 20 = 1,048,576 bytes; each sample is read whole into this buffer.
     */
    private static final int BUFFER_SIZE = 1 << 20;

    private final ProcessStage stage;

    ProcessStep(ProcessStage stage) {
        this.stage = stage;
    }

    public ProcessStage getStage() {
        return stage;
    }

    /**
     * Any exception thrown here ends the run, and VideoProcessor reports it with this step's
     * stage.
     */
    abstract void run(VideoProcessor.Job job) throws Exception;

    /**
     * Opens the file with its first track of the given kind ("audio/", "video/") selected.
     */
    static MediaExtractor open(String path, String kind) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            // Tracks are scanned in file order, so with two video tracks only the first is used.
            if (mime != null && mime.startsWith(kind)) {
                extractor.selectTrack(i);
                return extractor;
            }
        }
        // Released before throwing, so a missing track leaks no extractor.
        extractor.release();
        throw new IOException("No " + kind + " track in " + path);
    }

    static MediaFormat selectedFormat(MediaExtractor extractor) {
        // Call this right after open(): the sample track index points at the selected track only
        // while a sample is left to read.
        return extractor.getTrackFormat(extractor.getSampleTrackIndex());
    }

    /**
     * Writes the selected track's samples that start before limitUs (all when limitUs is 0) to
     * the muxer's track.
     */
    static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int track, long limitUs) {
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            // Stops at end of stream (negative size) or at the first sample at or after the limit.
            // With a limit of 5,000,000, a sample at 4,990,000 µs is written and one at 5,010,000
            // µs stops the copy.
            if (size < 0 || (limitUs > 0 && time >= limitUs)) {
                return;
            }
            info.set(0, size, time, extractor.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
