/*
 * A base for song panels. A subclass's onCreateView must call bindList, which makes the SongList
 * and a PreviewPresenter whose AudioView callbacks keep the highlighted row in step with the
 * preview player. A row tap plays the song on that player; the pick button posts
 * MusicSelectedEvent on the Bus.
 */
package com.prirovik.musicvideo.music.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.music.events.MusicSelectedEvent;
import com.prirovik.musicvideo.music.player.PreviewPlayer;
import com.prirovik.musicvideo.music.presenter.PreviewPresenter;
import com.prirovik.musicvideo.music.view.AudioView;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.player.Player;

/**
 * A panel of songs that slides over the tabs: a tap previews a song, its button picks it.
 * close() stops the preview when the panel closes.
 */
public abstract class DetailFragment extends Fragment implements SongList.SongClickListener {

    private SongList songList;
    private PreviewPresenter preview;
    private PreviewPlayer previewPlayer;

    SongList bindList(View root) {
        songList = new SongList(root, this);
        preview = new PreviewPresenter(new AudioView() {
            @Override
            public void setPlayer(Player player) {
                previewPlayer = (PreviewPlayer) player;
            }

            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onPlayerChanged(Player player) {
                // While the player is playing, its current song is highlighted; once it pauses or
                // ends, no row is.
                songList.setPlaying(previewPlayer.isPlaying() ? previewPlayer.getSong() : null);
            }

            @Override
            public void onSong(Player player, Song song) {
                songList.setPlaying(song);
            }
        });
        return songList;
    }

    @Override
    public void onPreview(Song song) {
        // previewPlayer is null before the presenter hands one over and after close, so taps do
        // nothing then.
        if (previewPlayer != null) {
            previewPlayer.play(song);
        }
    }

    @Override
    public void onPick(Song song) {
        Bus.post(new MusicSelectedEvent(song.toAudio()));
    }

    public void close() {
        // Nulling preview makes a second close do nothing; songList is always set whenever preview
        // is, since bindList sets both.
        if (preview != null) {
            preview.release();
            preview = null;
            previewPlayer = null;
            songList.setPlaying(null);
        }
    }

    @Override
    public void onDestroyView() {
        close();
        super.onDestroyView();
    }
}
