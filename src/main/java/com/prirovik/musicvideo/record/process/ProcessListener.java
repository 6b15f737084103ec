/*
 * Callback for a finished VideoProcessor run. Success means a null error together with a non-null
 * video.
 */
package com.prirovik.musicvideo.record.process;

import com.prirovik.musicvideo.api.beans.MyVideo;

/**
 * Told once on the main thread when VideoProcessor ends: the stage it ended in, the error (null
 * on success), the new video (null on failure) and the audio path it was given.
 */
public interface ProcessListener {

    void onProcessCompleted(ProcessStage stage, Exception e, MyVideo video, String audioPath);
}
