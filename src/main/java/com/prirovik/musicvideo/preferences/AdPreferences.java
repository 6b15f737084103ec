/*
 * Wraps a private SharedPreferences file named "ad_preferences". Each method returns a field bound
 * to one key with a default, and the value is read and written through that field.
 */
package com.prirovik.musicvideo.preferences;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The app's persistent flags and counters, each read and written through its own preference.
 */
public class AdPreferences extends SharedPreferencesHelper {

    public AdPreferences(Context context) {
        // Changing the file name or any key below would leave previously stored values unread.
        super(context.getSharedPreferences("ad_preferences", Context.MODE_PRIVATE));
    }

    public BooleanPrefField autoShared() {
        // Stays false until it is first written, like the other flags.
        return booleanField("auto_shared", false);
    }

    public BooleanPrefField recommendShown() {
        return booleanField("recommend_shown", false);
    }

    public BooleanPrefField getPhotoFlag() {
        return booleanField("photo_flag", false);
    }

    public BooleanPrefField getRatedFlag() {
        return booleanField("rated_flag", false);
    }

    public LongPrefField getLaunchCounter() {
        // Starts at 0 when nothing has been stored yet.
        return longField("launch_counter", 0);
    }

    public StringPrefField searchHistory() {
        // Null, not an empty string, when no history was ever saved.
        return stringField("search_history", null);
    }
}
