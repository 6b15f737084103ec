/*
 * Presenter for the home screen. It hands rating work to a RatingHelper and keeps the photo badge
 * state in the stored photo flag of AdPreferences, opening a new preferences object on each call.
 */
package com.prirovik.musicvideo.main.presenter;

import android.app.Activity;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.main.RatingHelper;
import com.prirovik.musicvideo.preferences.AdPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class MainPresenterImpl implements MainPresenter {

    private RatingHelper helper;

    public MainPresenterImpl() {
        helper = new RatingHelper();
    }

    @Override
    public void showRatingDialog(Activity activity) {
        helper.showRatingDialog(activity);
    }

    @Override
    public void clearHotFlag() {
        AdPreferences preferences = new AdPreferences(MusicVideoApplication.getInstance());
        BooleanPrefField hotFlag = preferences.getPhotoFlag();
        // Writes only when the stored value differs, so repeated calls leave the preference as it
        // is.
        if (hotFlag.get()) {
            hotFlag.put(false);
        }
    }


    @Override
    public void setHotFlag() {
        AdPreferences preferences = new AdPreferences(MusicVideoApplication.getInstance());
        BooleanPrefField photoFlag = preferences.getPhotoFlag();
        if (!photoFlag.get()) {
            photoFlag.put(true);
        }
    }

    @Override
    public boolean isHotFlagSet() {
        AdPreferences preferences = new AdPreferences(MusicVideoApplication.getInstance());
        return preferences.getPhotoFlag().get();
    }

    @Override
    public void start() {
        // Counts one launch per call; the home screen calls this once from onCreate.
        helper.incrementLaunchCount();
    }
}
