/*
 * Runs a pipeline of ProcessSteps over one Job, on a fresh worker thread for each process() call.
 * The worker walks the steps in order, tracking the current stage, and stops at the first
 * exception. It always closes the Job's extractors and posts one report to the main thread.
 * release() sets a volatile flag that the worker checks between steps and the main-thread report
 * checks again.
 */
package com.prirovik.musicvideo.record.process;

import android.media.MediaExtractor;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.utils.MainHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its steps in the order added on a background thread, then tells the listener on the main
 * thread, unless release() was called first.
 */
public class VideoProcessor {

    /**
     * All steps should be added before process(), since the worker iterates this same list.
     */
    private final List<ProcessStep> steps = new ArrayList<>();
    private ProcessListener listener;
    private volatile boolean released;

    public VideoProcessor addStep(ProcessStep step) {
        steps.add(step);
        return this;
    }

    public void setListener(ProcessListener listener) {
        this.listener = listener;
    }

    public void process(final MyVideo video, final String audioPath) {
        new Thread(() -> {
            Job job = new Job(video, audioPath);
            ProcessStage stage = null;
            Exception error = null;
            try {
                for (ProcessStep step : steps) {
                    if (released) {
                        // A release between steps ends the run with no report; the finally still
                        // closes the job.
                        return;
                    }
                    stage = step.getStage();
                    step.run(job);
                }
            } catch (Exception e) {
                // The stage then names the step that threw, such as AUDIO when the audio file has
                // no sound track.
                error = e;
            } finally {
                job.close();
            }
            // The result is dropped on error, so a listener never receives a video together with
            // an exception. The stage is null only when there were no steps.
            report(stage, error, error == null ? job.result : null, audioPath);
        }, "VideoProcessor").start();
    }

    private void report(final ProcessStage stage, final Exception error, final MyVideo video,
                        final String audioPath) {
        MainHandler.post(() -> {
            if (!released && listener != null) {
                listener.onProcessCompleted(stage, error, video, audioPath);
            }
        });
    }

    public void release() {
        released = true;
    }

    /**
     * What the steps share: the video and audio file, where the sound track ends (0: at its
     * own end), the opened tracks, the picture's rotation, and the result.
     */
    static class Job {

        final MyVideo video;
        String audioPath;
        long audioLimitUs;
        MediaExtractor audioSource;
        MediaExtractor videoSource;
        int rotation;
        MyVideo result;

        Job(MyVideo video, String audioPath) {
            this.video = video;
            this.audioPath = audioPath;
        }

        /**
         * Releases whatever extractors the steps opened, whether or not the run succeeded.
         */
        void close() {
            if (audioSource != null) {
                audioSource.release();
            }
            if (videoSource != null) {
                videoSource.release();
            }
        }
    }
}
