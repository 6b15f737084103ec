/*
 * A MyVideo with no audio plus the id and name of its folder header; every header shows the same
 * folder icon.
 */
package com.prirovik.musicvideo.api.beans;

import com.llszhang.ksmu.videotransform.R;

/**
 * A video on the device, listed by MediaStore; its header is the folder (bucket) it sits in.
 */
public class LocalVideo extends MyVideo {

    private long headerId;
    private String headerName;

    public LocalVideo(String videoFilePath, long headerId, String headerName) {
        // Passes null audio, so getAudio on a LocalVideo always returns null.
        super(videoFilePath, null);
        this.headerId = headerId;
        this.headerName = headerName;
    }

    public long getHeaderId() {
        return headerId;
    }

    public int getHeaderIcon() {
        return R.drawable.videos_folder_icon;
    }

    public String getHeaderName() {
        return headerName;
    }
}
