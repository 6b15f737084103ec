package com.prirovik.musicvideo.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import d.a.a.b.b_2;
import d.a.a.b.c_2;

/**
 * The app's persistent flags and counters, each read and written through its own preference.
 */
public class AdPreferences {

    private final SharedPreferences preferences;

    public AdPreferences(Context context) {
        preferences = context.getSharedPreferences("ad_preferences", Context.MODE_PRIVATE);
    }

    public b_2 autoShared() {
        return new b_2(preferences, "auto_shared", false);
    }

    public b_2 recommendShown() {
        return new b_2(preferences, "recommend_shown", false);
    }

    public b_2 getPhotoFlag() {
        return new b_2(preferences, "photo_flag", false);
    }

    public b_2 getRatedFlag() {
        return new b_2(preferences, "rated_flag", false);
    }

    public c_2 getLaunchCounter() {
        return new c_2(preferences, "launch_counter", 0);
    }

    public StringPreference searchHistory() {
        return new StringPreference("search_history");
    }

    /**
     * One string value; null until set.
     */
    public class StringPreference {

        private final String key;

        StringPreference(String key) {
            this.key = key;
        }

        public String get() {
            return preferences.getString(key, null);
        }

        public void set(String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
