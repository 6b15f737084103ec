/*
 * Lists the device's audio files through a ContextPresenter that feeds a SongList. A row tap and
 * the button both pick the song by posting MusicSelectedEvent on the Bus. The presenter lives with
 * the view: it is made in onCreateView and released in onDestroyView.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.music.events.MusicSelectedEvent;
import com.prirovik.musicvideo.music.presenter.ContextPresenter;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.widgets.tab.TabFragment;

/**
 * The Local tab: the device's audio files; a tap or the button picks one.
 */
public class LocalFragment extends TabFragment implements SongList.SongClickListener {

    private ContextPresenter presenter;

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
        presenter = new ContextPresenter(getActivity(), new SongList(root, this));
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void onPreview(Song song) {
        // There is no preview playback here: a row tap picks the song at once, just like the
        // button.
        onPick(song);
    }

    @Override
    public void onPick(Song song) {
        Bus.post(new MusicSelectedEvent(song.toAudio()));
    }

    @Override
    public String getTitle() {
        return MusicVideoApplication.getInstance().getString(R.string.music_tab_local);
    }
}
