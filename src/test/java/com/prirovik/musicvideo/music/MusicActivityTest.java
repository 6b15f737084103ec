/*
 * Drives the music picker screen end to end under Robolectric, against a catalogue server started
 * fresh for each test. Each test opens the activity on a tab, waits for lists that background
 * requests fill, clicks rows, and reads the Audio the activity finishes with. Every media player
 * created during a test is recorded, so the test can check that a preview started and was
 * released. The helpers rely on the layout as it stands: the tab buttons are the first child of
 * main_tab_view, and the current song list or search panel is the first child of detail_container.
 */
package com.prirovik.musicvideo.music;

import android.app.Activity;
import android.content.ContentValues;
import android.media.MediaPlayer;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.AppConfig;
import com.prirovik.musicvideo.FakeMediaStore;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.music.fragments.DubsCategoryFragment;
import com.prirovik.musicvideo.music.fragments.LocalFragment;
import com.prirovik.musicvideo.music.fragments.MusicCategoryFragment;
import com.prirovik.musicvideo.net.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
public class MusicActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's search logs.
     */
    private CatalogueServer server;
    /**
     * Filled by the ShadowMediaPlayer create listener in creation order, so index 0 is the first
     * preview player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CatalogueServer.start(0);
        // The app must get the server's base URL before any activity opens, because the category
        // and search requests are built from it.
        AppConfig.getInstance().setServerUrl(server.getBaseUrl());
        // Every data source reports 60 s of media with no preparation delay, so previews can reach
        // the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picksFromEachTab() throws Exception {
        MusicActivity activity = open(1);
        // Clicking the first song row previews it; the wait needs exactly one player and needs it
        // playing.
        openCategory(activity, MusicCategoryFragment.class, 0).performItemClick(null, 0, 0);
        waitFor(() -> players.size() == 1 && players.get(0).isPlaying());
        // Back from a song list releases the preview player, which goes to END, and returns to the
        // categories without finishing the activity.
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertFalse(activity.isFinishing());
        // The song URI is checked against the server base URL, so the chosen row must be the
        // second song of the second category.
        Audio music = pick(activity, openCategory(activity, MusicCategoryFragment.class, 1), 1);
        assertEquals(server.getBaseUrl() + "audio/rock-2.wav", music.getAudioFile().getUri());

        // A fresh activity on tab 0 shows the dub categories; Audio.isDubs must tell that pick
        // apart from the music pick.
        activity = open(0);
        Audio dub = pick(activity, openCategory(activity, DubsCategoryFragment.class, 0), 0);
        assertTrue(Audio.isDubs(dub) && !Audio.isDubs(music));

        // The fake store is installed before the insert, and the activity is opened only
        // afterwards, so the local list is built with the inserted row at position 0.
        FakeMediaStore.install();
        ContentValues row = new ContentValues();
        row.put(Media.DATA, "/sdcard/Music/walk.mp3");
        row.put(Media.TITLE, "Morning Walk");
        activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        activity = open(2);
        list(fragment(activity, LocalFragment.class).getView()).performItemClick(null, 0, 0);
        Audio local = result(activity);
        assertTrue(LocalAudio.isLocal(local) && local.getTitle().equals("Morning Walk"));
    }

    @Test
    public void searchListsMatchesAndLogsThem() throws Exception {
        MusicActivity activity = open(1);
        // The title bar image opens the search panel; idling the main looper lets it be placed in
        // the detail container before detail() reads it.
        activity.findViewById(R.id.music_title_bar_image).performClick();
        shadowOf(getMainLooper()).idle();
        View panel = detail(activity);
        ListView results = list(panel);
        // The blank term is searched first, but the checks below expect only two logged searches
        // and two history entries, so it must count for neither.
        search(panel, "  ");
        search(panel, "road");
        waitFor(() -> results.getCount() == 2);
        // The upper-case term must still give two results, the second titled City Lights.
        search(panel, "LARKS");
        waitFor(() -> results.getCount() == 2
                && ((Song) results.getItemAtPosition(1)).getTitle().equals("City Lights"));
        // The second logged search must hold the term in quotes exactly as typed.
        waitFor(() -> server.getSearchLogs().size() == 2
                && server.getSearchLogs().get(1).contains("\"LARKS\""));
        ViewGroup history = panel.findViewById(R.id.music_search_history);
        // History lists the newest term first.
        assertEquals(2, history.getChildCount());
        assertEquals("LARKS", ((TextView) history.getChildAt(0)).getText().toString());

        // The first back closes the search panel; only the second finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static MusicActivity open(int tab) {
        // setupActivity takes the activity through create, start and resume. tab is an index into
        // the row of tab buttons held by the first child of main_tab_view.
        MusicActivity activity = Robolectric.setupActivity(MusicActivity.class);
        ViewGroup tabView = activity.findViewById(R.id.main_tab_view);
        ((ViewGroup) tabView.getChildAt(0)).getChildAt(tab).performClick();
        return activity;
    }

    private static void search(View panel, String term) {
        ((TextView) panel.findViewById(R.id.music_search_input)).setText(term);
        panel.findViewById(R.id.music_search_button).performClick();
    }

    private static ListView openCategory(Activity activity, Class<? extends Fragment> tab,
                                         int position) throws Exception {
        // Waits for the two categories the server serves, clicks one, idles so that the song list
        // is attached, then waits until the song list has rows.
        ListView categories = list(fragment(activity, tab).getView());
        waitFor(() -> categories.getCount() == 2);
        categories.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
        ListView songs = list(detail(activity));
        waitFor(() -> songs.getCount() > 0);
        return songs;
    }

    private static Audio pick(Activity activity, ListView songs, int position) {
        // Builds the row through the adapter instead of reading a laid-out child, so any position
        // can be picked. The use button must finish the activity with a result.
        View row = songs.getAdapter().getView(position, null, songs);
        row.findViewById(R.id.music_item_use).performClick();
        return result(activity);
    }

    private static Audio result(Activity activity) {
        // Fails unless the activity is finishing with RESULT_OK; the picked Audio travels as the
        // "MUSIC" serializable extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Audio) shadowOf(activity).getResultIntent().getSerializableExtra("MUSIC");
    }

    private static ListView list(View root) {
        return root.findViewById(R.id.music_list);
    }

    private static View detail(Activity activity) {
        // The first child of detail_container, where the song list or search panel is placed.
        return ((ViewGroup) activity.findViewById(R.id.detail_container)).getChildAt(0);
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Returns the first attached fragment of the given type; get() throws
        // NoSuchElementException if none is attached.
        return type.cast(((MusicActivity) activity).getSupportFragmentManager().getFragments()
                .stream().filter(type::isInstance).findFirst().get());
    }
}
