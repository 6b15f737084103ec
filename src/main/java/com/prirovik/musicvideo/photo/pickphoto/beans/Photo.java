/*
 * Wraps an image file path and makes it Parcelable so a list of them can travel in an Intent to
 * the editor. writeToParcel and CREATOR must stay in step, writing and reading the single path
 * string in the same order.
 */
package com.prirovik.musicvideo.photo.pickphoto.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image file, passed to the photo video editor.
 */
public class Photo implements Parcelable {

    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
