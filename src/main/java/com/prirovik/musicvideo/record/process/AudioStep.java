/*
 * Selects the first audio track of job.audioPath as job.audioSource. A file without one fails the
 * job at the AUDIO stage.
 */
package com.prirovik.musicvideo.record.process;

/**
 * Opens the chosen audio file's sound track, which becomes the new video's sound; fails when the
 * file has none.
 */
public class AudioStep extends ProcessStep {

    public AudioStep() {
        super(ProcessStage.AUDIO);
    }

    @Override
    void run(VideoProcessor.Job job) throws Exception {
        job.audioSource = open(job.audioPath, "audio/");
    }
}
