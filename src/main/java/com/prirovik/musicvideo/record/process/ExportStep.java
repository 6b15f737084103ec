/*
 * Muxes the job's selected tracks into a new MPEG-4 file and stores the new MyVideo as job.result;
 * if anything fails, the file is deleted.
 */
package com.prirovik.musicvideo.record.process;

import android.media.MediaMuxer;

import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.MyVideo;

import java.io.File;

/**
 * Writes the picture track and, when one was opened, the new sound track into a new file in the
 * app's videos folder; the new file's MyVideo is the result.
 */
public class ExportStep extends ProcessStep {

    public ExportStep() {
        super(ProcessStage.EXPORT);
    }

    @Override
    void run(VideoProcessor.Job job) throws Exception {
        String path = StoragePaths.getFilePath(StoragePaths.newFileName());
        MediaMuxer muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            // Orientation and tracks must be set before start(). job.videoSource must already be
            // open, as VideoStep leaves it.
            muxer.setOrientationHint(job.rotation);
            int videoTrack = muxer.addTrack(selectedFormat(job.videoSource));
            // -1 marks that there is no audio track; it is never passed to the muxer.
            int audioTrack = job.audioSource == null ? -1
                    : muxer.addTrack(selectedFormat(job.audioSource));
            muxer.start();
            copySamples(job.videoSource, muxer, videoTrack, 0);
            if (job.audioSource != null) {
                // With a limit from DubStep, such as 10,000,000 for a 10 s video, audio samples
                // from 10 s on are dropped; a limit of 0 copies everything.
                copySamples(job.audioSource, muxer, audioTrack, job.audioLimitUs);
            }
            muxer.stop();
            job.result = new MyVideo(path, job.video.getAudio());
        } finally {
            muxer.release();
            // job.result is set only after stop() succeeds, so any exception leaves it null and
            // the partial file is removed.
            if (job.result == null) {
                new File(path).delete();
            }
        }
    }
}
