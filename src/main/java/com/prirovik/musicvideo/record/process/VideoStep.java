/*
 * Opens the first video track as job.videoSource and copies its rotation into job.rotation for the
 * export.
 */
package com.prirovik.musicvideo.record.process;

import android.media.MediaFormat;

/**
 * Opens the video's picture track (its own sound is left out) and notes the picture's rotation.
 */
public class VideoStep extends ProcessStep {

    public VideoStep() {
        super(ProcessStage.VIDEO);
    }

    @Override
    void run(VideoProcessor.Job job) throws Exception {
        job.videoSource = open(job.video.getVideoFilePath(), "video/");
        MediaFormat format = selectedFormat(job.videoSource);
        if (format.containsKey(MediaFormat.KEY_ROTATION)) {
            // Without the key the rotation stays 0. A clip tagged 90, for example, keeps 90 in the
            // new file.
            job.rotation = format.getInteger(MediaFormat.KEY_ROTATION);
        }
    }
}
