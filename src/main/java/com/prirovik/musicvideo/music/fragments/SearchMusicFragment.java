/*
 * Runs the search panel. The search button reads the input; search trims the term, ignores it if
 * empty, runs it through a SearchPresenter and logs it in SearchHistory; then showHistory rebuilds
 * the rows of past terms. The panel starts on a DefaultPresenter, and the first search releases it
 * and swaps in a SearchPresenter that all later searches reuse. Both presenters feed the SongList
 * made by bindList.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.music.presenter.BaseAudioPresenter;
import com.prirovik.musicvideo.music.presenter.DefaultPresenter;
import com.prirovik.musicvideo.music.presenter.SearchHistory;
import com.prirovik.musicvideo.music.presenter.SearchPresenter;

import java.util.Locale;

/**
 * The search panel: a term, the catalogue's matching songs and the last searches. Before the
 * first search a DefaultPresenter shows no songs; an empty term is not searched.
 */
public class SearchMusicFragment extends DetailFragment {

    private BaseAudioPresenter presenter;
    private SongList songList;
    private final SearchHistory history = new SearchHistory();
    private EditText input;
    private LinearLayout historyView;

    public static SearchMusicFragment newInstance() {
        return new SearchMusicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_music_search, parent, false);
        input = root.findViewById(R.id.music_search_input);
        historyView = root.findViewById(R.id.music_search_history);
        root.findViewById(R.id.music_search_button)
                .setOnClickListener(v -> search(input.getText().toString()));
        songList = bindList(root);
        presenter = new DefaultPresenter(songList);
        presenter.start();
        showHistory();
        return root;
    }

    private void search(String term) {
        term = term.trim();
        if (term.isEmpty()) {
            return;
        }
        // Only the first search replaces the presenter; the old one is released before the new one
        // takes over the SongList.
        if (!(presenter instanceof SearchPresenter)) {
            presenter.release();
            presenter = new SearchPresenter(songList);
        }
        ((SearchPresenter) presenter).search(term);
        // Logged with the device locale's country; a search started from a history row is logged
        // again.
        history.logSearch(term, Locale.getDefault().getCountry());
        showHistory();
    }

    private void showHistory() {
        historyView.removeAllViews();
        String[] terms = history.getHistory();
        // When getHistory returns null, the panel shows no past terms; the old rows were already
        // removed above.
        if (terms == null) {
            return;
        }
        for (final String term : terms) {
            TextView item = (TextView) LayoutInflater.from(getActivity())
                    .inflate(android.R.layout.simple_list_item_1, historyView, false);
            item.setText(term);
            item.setOnClickListener(v -> {
                input.setText(term);
                search(term);
            });
            historyView.addView(item);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }
}
