/*
 * Shows a tab of catalogue categories of one kind. onCreateView builds a CategoryListPresenter for
 * a category that carries only the tab's title and kind. The presenter reports back through the
 * AudioView methods: onLoadStarted shows the loading status, and onPlayerChanged copies the loaded
 * categories and fills the list. A tap hands the category in that row to the host Activity.
 * onDestroyView releases the presenter made with the view.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.player.CategoryListPlayer;
import com.prirovik.musicvideo.music.presenter.CategoryListPresenter;
import com.prirovik.musicvideo.music.view.AudioView;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.widgets.tab.TabFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tab listing the catalogue's categories of one kind; a tap tells the activity (a
 * CategoryListener).
 */
public abstract class CategoryFragment extends TabFragment implements AudioView {

    public interface CategoryListener {
        void onCategorySelected(AudioCategory category, CategoryFragment fragment);
    }

    private CategoryListPresenter presenter;
    private ListView list;
    private TextView status;
    private List<AudioCategory> categories = Collections.emptyList();

    /**
     * AudioCategory.KIND_MUSIC or KIND_DUBS.
     */
    protected abstract String getKind();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
        status = root.findViewById(R.id.music_list_status);
        list = root.findViewById(R.id.music_list);
        // The host Activity must implement CategoryListener or a tap throws ClassCastException;
        // rows are built in the order of categories, so position maps straight to a category.
        list.setOnItemClickListener((adapterView, view, position, id) ->
                ((CategoryListener) getActivity())
                        .onCategorySelected(categories.get(position), this));
        // Only the title and kind are given here; the id stays null.
        presenter = new CategoryListPresenter(new AudioCategory(null, getTitle(), getKind()), this);
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void onLoadStarted() {
        status.setText(R.string.music_loading);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerChanged(Player player) {
        // Assumes the presenter's player is a CategoryListPlayer; the list is kept so that taps
        // can look up a category by row.
        categories = ((CategoryListPlayer) player).getItems();
        List<String> titles = new ArrayList<>();
        for (AudioCategory category : categories) {
            titles.add(category.getTitle());
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                titles));
        status.setText(R.string.music_empty);
        // The empty message shows only when the load returned no categories; otherwise the status
        // line is hidden.
        status.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSong(Player player, Song song) {
    }
}
