/*
 * Wraps a device file path as a TYPE_LOCAL TypedData, never marks it as dubs, and adds a duration,
 * an artist and a template name.
 */
package com.prirovik.musicvideo.api.beans;

/**
 * An audio file on the device. A template is audio that comes with the video itself, so the
 * processed video keeps no separate sound track.
 */
public class LocalAudio extends Audio {

    private long duration;
    private String artist;
    private String template;

    public LocalAudio(String path, String title, long duration, String artist, String template) {
        super(title, new TypedData(TypedData.TYPE_LOCAL, path), false);
        this.duration = duration;
        this.artist = artist;
        this.template = template;
    }

    public static boolean isLocal(Audio audio) {
        return audio instanceof LocalAudio;
    }

    /**
     * A null or empty template means no template; any Audio that is not a LocalAudio, null
     * included, is never a template.
     */
    public static boolean isTemplate(Audio audio) {
        return isLocal(audio) && ((LocalAudio) audio).template != null
                && !((LocalAudio) audio).template.isEmpty();
    }

    public long getDuration() {
        return duration;
    }

    public String getArtist() {
        return artist;
    }
}
