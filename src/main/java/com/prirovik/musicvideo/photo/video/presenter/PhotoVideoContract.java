/*
 * The abstract methods are the work a presenter implements; the default methods map the activity's
 * lifecycle and button calls onto them. startRecord, togglePlay and onTransitionClick forward
 * their arguments unchanged.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import android.content.Intent;

/**
 * The editor's presenter. The calls the activity makes reach the methods that do that work.
 */
public interface PhotoVideoContract {
    void onStartRecord(int resolution);

    void onRecordToggle();

    void onTransitionSelected(int position);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onCancel();

    default void startRecord(int resolution) {
        onStartRecord(resolution);
    }

    default void togglePlay() {
        onRecordToggle();
    }

    default void onTransitionClick(int position) {
        onTransitionSelected(position);
    }

    /**
     * Nothing to do: the preview resumes on a tap or a new pick.
     */
    default void onResume() {
    }

    /**
     * The screen is hidden: the preview and its music pause.
     */
    default void onStop() {
        onCancel();
    }

    /**
     * Destroying the screen runs the onPause work, not the onCancel work that onStop runs.
     */
    default void onDestroy() {
        onPause();
    }
}
