/*
 * Reuses MusicFragment's loading unchanged; newInstance stores the category in the arguments
 * through withCategory.
 */
package com.prirovik.musicvideo.music.fragments;

import com.prirovik.musicvideo.api.beans.AudioCategory;

/**
 * The panel of a dubs category's songs; its songs come back as dubs.
 */
public class DubsFragment extends MusicFragment {

    public static DubsFragment newInstance(AudioCategory category) {
        return withCategory(new DubsFragment(), category);
    }
}
