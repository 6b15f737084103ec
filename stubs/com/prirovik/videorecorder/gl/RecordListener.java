// Stand-in for the maker's video recorder library (com.prirovik.videorecorder): a recorder's reports.
package com.prirovik.videorecorder.gl;

public interface RecordListener {
    void onStart();

    void onProgress(int progress, int preferMax);

    void onFinish(boolean success);
}
