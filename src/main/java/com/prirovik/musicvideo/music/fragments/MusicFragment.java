/*
 * A song panel for one category. newInstance stores the category in the arguments, and
 * onCreateView reads it back and starts a CategoryPlayPresenter that fills the list made by
 * bindList.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.presenter.CategoryPlayPresenter;

/**
 * The panel of a music category's songs.
 */
public class MusicFragment extends DetailFragment {

    private CategoryPlayPresenter presenter;

    public static MusicFragment newInstance(AudioCategory category) {
        return withCategory(new MusicFragment(), category);
    }

    /**
     * Generic so that DubsFragment can reuse it and get its own type back; the "category" key must
     * match the one read in onCreateView.
     */
    static <T extends MusicFragment> T withCategory(T fragment, AudioCategory category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
        // getArguments is null for a fragment built without newInstance or withCategory, and that
        // would throw here.
        AudioCategory category = (AudioCategory) getArguments().getSerializable("category");
        presenter = new CategoryPlayPresenter(category, bindList(root));
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }
}
