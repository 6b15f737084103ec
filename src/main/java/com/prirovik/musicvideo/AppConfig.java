/*
 * Holds process-wide settings in one eagerly created instance. Callers reach it through
 * getInstance and read or change fields that live as long as the process; this class never writes
 * them to storage.
 */
package com.prirovik.musicvideo;

/**
 * The app's run-time settings.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private boolean ratingEnabled = true;
    private boolean playMusicOnReturn;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isRatingEnabled() {
        return ratingEnabled;
    }

    public void setPlayMusicOnReturn(boolean playMusicOnReturn) {
        this.playMusicOnReturn = playMusicOnReturn;
    }

    private String serverUrl = "http://localhost:8765/";

    /**
     * The base address of the app's server (catalogue, search, search logs), ending in "/".
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Replaces the address with no check, so a new value must keep the trailing slash.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
