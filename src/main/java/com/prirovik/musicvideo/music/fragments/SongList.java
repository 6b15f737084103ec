/*
 * An adapter and an AudioView in one. A presenter's player feeds it songs through onPlayerChanged,
 * and it fills the panel's ListView and status line. It forwards row taps to onPreview and button
 * taps to onPick of its listener. The owning DetailFragment calls setPlaying to highlight the song
 * being previewed.
 */
package com.prirovik.musicvideo.music.fragments;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.music.player.ListPlayer;
import com.prirovik.musicvideo.music.view.AudioView;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.player.Player;

import java.util.Collections;
import java.util.List;

/**
 * The song list of a panel (music_list, music_list_status): shows what its presenter's player
 * loaded; a tap on a row previews the song, its button picks it.
 */
class SongList extends BaseAdapter implements AudioView {

    interface SongClickListener {
        void onPreview(Song song);

        void onPick(Song song);
    }

    private final TextView status;
    private final SongClickListener listener;
    private List<Song> songs = Collections.emptyList();
    private Song playing;

    SongList(View root, final SongClickListener listener) {
        this.listener = listener;
        status = root.findViewById(R.id.music_list_status);
        ListView list = root.findViewById(R.id.music_list);
        list.setAdapter(this);
        // Reads the songs field at tap time, so a tap always maps to the list currently shown.
        list.setOnItemClickListener((parent, view, position, id) ->
                listener.onPreview(songs.get(position)));
    }

    void setPlaying(Song song) {
        playing = song;
        notifyDataSetChanged();
    }

    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void onLoadStarted() {
        status.setText(R.string.music_loading);
        status.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPlayerChanged(Player player) {
        // Any player that is not a ListPlayer clears the list and hides the status line; the
        // unchecked cast assumes that a ListPlayer here holds Songs.
        boolean loaded = player instanceof ListPlayer;
        songs = loaded ? ((ListPlayer<Song>) player).getItems() : Collections.<Song>emptyList();
        status.setText(R.string.music_empty);
        // The empty message shows only after a real load that returned nothing.
        status.setVisibility(loaded && songs.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public void onSong(Player player, Song song) {
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Row views are recycled, so the text, the background and the button's listener are all
        // rebound for every position.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.music_item_song, parent, false);
        }
        final Song song = songs.get(position);
        ((TextView) view.findViewById(R.id.music_item_title)).setText(song.getTitle());
        ((TextView) view.findViewById(R.id.music_item_artist)).setText(song.getArtist());
        // Compared by identity, so a row is highlighted only when setPlaying got the same Song
        // object that the list holds.
        view.setBackgroundColor(song == playing ? Color.rgb(0xFF, 0xE0, 0xB0) : Color.TRANSPARENT);
        view.findViewById(R.id.music_item_use).setOnClickListener(v -> listener.onPick(song));
        return view;
    }
}
