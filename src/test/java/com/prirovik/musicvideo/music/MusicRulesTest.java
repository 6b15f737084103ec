/*
 * Checks the music screen's supporting classes: the order of the search history, the listener
 * events from the preview and music players, and how failed network requests are reported. One
 * recording listener appends "start" or "changed", or the song title on onSong, to a shared list.
 * Each test compares that list in order, so both the events and their sequence are asserted.
 */
package com.prirovik.musicvideo.music;

import com.prirovik.musicvideo.AppConfig;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.music.player.CategoryPlayer;
import com.prirovik.musicvideo.music.player.MusicPlayer;
import com.prirovik.musicvideo.music.player.PreviewPlayer;
import com.prirovik.musicvideo.music.presenter.SearchHistory;
import com.prirovik.musicvideo.net.SearchApi;
import com.prirovik.musicvideo.net.SearchResponse;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;

import static android.os.Looper.getMainLooper;
import static com.prirovik.musicvideo.FakeMediaStore.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {

    /**
     * Shared event log written by recorder; player tests clear it between players.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Records each callback in the order it arrives; onSong records the song's title instead of a
     * fixed word.
     */
    private final Player.PlayerListener recorder = new Player.PlayerListener() {
        public void onStart(Player player) {
            calls.add("start");
        }

        public void onChanged(Player player) {
            calls.add("changed");
        }

        public void onSong(Player player, Song song) {
            calls.add(song.getTitle());
        }
    };

    @Test
    public void historyKeepsFiveNewestFirst() {
        SearchHistory history = new SearchHistory();
        // Six terms go into a history that keeps five, so "a" drops out and the newest comes
        // first.
        for (String term : new String[]{"a", "b", "c", "d", "e", "f"}) {
            history.logSearch(term, "US");
        }
        assertArrayEquals(new String[]{"f", "e", "d", "c", "b"}, history.getHistory());
        // Logging a term already present moves it to the front instead of adding a duplicate: "c"
        // goes from index 3 to 0 and the rest keep their order.
        history.logSearch("c", "US");
        assertArrayEquals(new String[]{"c", "f", "e", "d", "b"}, history.getHistory());
    }

    @Test
    public void audioPlayersReportStartWhenPlaying() {
        // Reports 60 s of media with no preparation delay, so the local file can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicPlayer music = new MusicPlayer();
        music.addListener(recorder);
        music.setAudio(new LocalAudio("/sdcard/a.mp3", "A", 1000, "Me", ""));
        // start reports nothing at once; "start" arrives only after the main looper runs, and
        // pause then adds "changed".
        music.start();
        assertTrue(calls.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertTrue(music.isPlaying());
        music.pause();
        assertEquals("[start, changed]", calls.toString());

        calls.clear();
        PreviewPlayer preview = new PreviewPlayer();
        preview.addListener(recorder);
        Song song = new Song("Walk", "Me", "/sdcard/w.mp3", 0, true);
        // Playing a song reports it through onSong first. The second play of the same song adds
        // only "changed", with no second onSong.
        preview.play(song);
        shadowOf(getMainLooper()).idle();
        preview.play(song);
        assertEquals("[Walk, start, changed]", calls.toString());
    }

    @Test
    public void failedRequestsAreReported() throws Exception {
        CatalogueServer server = CatalogueServer.start(0);
        AppConfig.getInstance().setServerUrl(server.getBaseUrl());
        // start reports "start" at once; a second event follows when the category's songs have
        // loaded from the server.
        CategoryPlayer songs = new CategoryPlayer(new AudioCategory("rock", "Rock", "music"));
        songs.addListener(recorder);
        songs.start();
        assertEquals("[start]", calls.toString());
        waitFor(() -> calls.size() == 2);
        assertEquals("Iron Bridge", songs.getItems().get(0).getTitle());

        // A base URL under a path the server does not serve makes the next load fail. Two more
        // events still arrive and the items are emptied.
        AppConfig.getInstance().setServerUrl(server.getBaseUrl() + "missing/");
        songs.start();
        waitFor(() -> calls.size() == 4);
        assertTrue(songs.getItems().isEmpty());
        // With the server stopped, the search must report failure through its callback with an
        // unsuccessful response.
        server.stop();
        List<SearchResponse> responses = new ArrayList<>();
        SearchApi.search("a", (request, response) -> responses.add(response)).execute();
        waitFor(() -> responses.size() == 1);
        assertFalse(responses.get(0).isSuccessful());
    }
}
