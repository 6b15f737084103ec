/*
 * An immutable pair of a type tag and a URI string; the constructor does not check the tag, so any
 * string is accepted.
 */
package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * Where a piece of data lives: a local file path ("type.local") or a remote URL.
 */
public class TypedData implements Serializable {

    public static final String TYPE_LOCAL = "type.local";
    public static final String TYPE_REMOTE = "type.remote";

    private String type;
    private String uri;

    public TypedData(String type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
