/*
 * Labels each ProcessStep, so a report can name the step where processing ended.
 */
package com.prirovik.musicvideo.record.process;

/**
 * The part of the processing a step does; the processor reports the stage it ended in.
 */
public enum ProcessStage {
    DUB, AUDIO, VIDEO, EXPORT
}
