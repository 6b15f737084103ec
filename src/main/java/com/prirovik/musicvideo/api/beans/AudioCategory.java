/*
 * An immutable catalogue category with an id, a title and a kind; it is Serializable so it can
 * travel in Fragment arguments.
 */
package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * A category of the catalogue; kind is "music" or "dubs".
 */
public class AudioCategory implements Serializable {

    public static final String KIND_MUSIC = "music";
    /**
     * The constructor does not check kind, so any string is accepted.
     */
    public static final String KIND_DUBS = "dubs";

    private String id;
    private String title;
    private String kind;

    public AudioCategory(String id, String title, String kind) {
        this.id = id;
        this.title = title;
        this.kind = kind;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKind() {
        return kind;
    }
}
