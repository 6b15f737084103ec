/*
 * The Dubs tab: it fixes the kind to dubs and reads its title from resources through the
 * application, so getTitle does not need an attached fragment.
 */
package com.prirovik.musicvideo.music.fragments;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.AudioCategory;

/**
 * The Dubs tab: the catalogue's dubs categories.
 */
public class DubsCategoryFragment extends CategoryFragment {

    public static DubsCategoryFragment newInstance() {
        return new DubsCategoryFragment();
    }

    @Override
    protected String getKind() {
        return AudioCategory.KIND_DUBS;
    }

    @Override
    public String getTitle() {
        return MusicVideoApplication.getInstance().getString(R.string.music_tab_dubs);
    }
}
