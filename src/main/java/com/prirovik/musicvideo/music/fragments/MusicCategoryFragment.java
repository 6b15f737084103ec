/*
 * The Music tab: it fixes the kind to music and reads its title from resources through the
 * application, so getTitle does not need an attached fragment.
 */
package com.prirovik.musicvideo.music.fragments;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.AudioCategory;

/**
 * The Music tab: the catalogue's music categories.
 */
public class MusicCategoryFragment extends CategoryFragment {

    public static MusicCategoryFragment newInstance() {
        return new MusicCategoryFragment();
    }

    @Override
    protected String getKind() {
        return AudioCategory.KIND_MUSIC;
    }

    @Override
    public String getTitle() {
        return MusicVideoApplication.getInstance().getString(R.string.music_tab_music);
    }
}
