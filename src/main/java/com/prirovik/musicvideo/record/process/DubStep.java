/*
 * Reads the video's duration and stores it in job.audioLimitUs, so the export copies no audio
 * samples from that time on.
 */
package com.prirovik.musicvideo.record.process;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Fits dubs and device songs to the video: their sound track is cut where the video ends.
 */
public class DubStep extends ProcessStep {

    public DubStep() {
        super(ProcessStage.DUB);
    }

    @Override
    void run(VideoProcessor.Job job) throws Exception {
        MediaExtractor video = open(job.video.getVideoFilePath(), "video/");
        try {
            MediaFormat format = selectedFormat(video);
            if (format.containsKey(MediaFormat.KEY_DURATION)) {
                // Without a duration key the limit stays 0, which means the whole audio track is
                // copied.
                job.audioLimitUs = format.getLong(MediaFormat.KEY_DURATION);
            }
        } finally {
            // Only the duration was needed, so this extractor is released here rather than kept in
            // the job.
            video.release();
        }
    }
}
