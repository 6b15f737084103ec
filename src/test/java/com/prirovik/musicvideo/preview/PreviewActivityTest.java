/*
 * Exercises the video preview screen and the presenter behind its music merge. Test files hold
 * their own name as bytes, and Robolectric's extractor is told which tracks each holds, with
 * marker strings as samples. A merged output is then judged by which markers its bytes contain.
 * Picking music goes through the real activity-result path; after a merge the screen finishes and
 * is reopened from the intent it started. Background merges and downloads are awaited by polling
 * while the main looper runs.
 */
package com.prirovik.musicvideo.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.beans.TypedData;
import com.prirovik.musicvideo.api.events.VideoDeletedEvent;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.preview.presenter.PreviewPresenter;
import com.prirovik.musicvideo.preview.view.PreviewCallback;
import com.prirovik.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * Markers for the video's picture samples, the video's own sound, and the newly picked music.
     */
    private static final String PICTURE = "PICTURE-SAMPLES", OLD_SOUND = "OLD-SOUND", MUSIC = "NEW-MUSIC";

    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowApplication app = shadowOf(context);
    /**
     * The app cache dir, where test video and song files are written.
     */
    private final File dir = context.getCacheDir();
    /**
     * Shadows of every player created, in creation order; the last is the one now in use.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The screen under test; pickMusic replaces it with the reopened screen.
     */
    private PreviewActivity activity;
    /**
     * Set by onEventMainThread while the test is registered on the bus.
     */
    private VideoDeletedEvent deleted;

    /** A file made in the run; Robolectric's MediaExtractor shadow reports the given tracks. */
    private String file(String name, String... tracks) throws IOException {
        // Files.write returns the path it wrote; the file's bytes are its own name, not media
        // data.
        dir.mkdirs();
        String path = Files.write(new File(dir, name).toPath(), name.getBytes()).toString();
        tracks(path, tracks);
        return path;
    }

    /** Each track is "mime=samples". */
    private static void tracks(String path, String... tracks) {
        for (String track : tracks) {
            // Split on "=": parts[0] is the MIME type and parts[1] the samples. Video tracks are
            // 320x320 and audio tracks 44100 Hz stereo; KEY_DURATION is in microseconds, so each
            // track lasts 3 s.
            String[] parts = track.split("=");
            MediaFormat format = parts[0].startsWith("video/")
                    ? MediaFormat.createVideoFormat(parts[0], 320, 320)
                    : MediaFormat.createAudioFormat(parts[0], 44100, 2);
            format.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, parts[1].getBytes());
        }
    }

    private String video() throws IOException {
        // A video with a picture track and its own sound; a good merge keeps the first and drops
        // the second.
        return file("made.mp4", "video/avc=" + PICTURE, "audio/mp4a-latm=" + OLD_SOUND);
    }

    private static String content(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)));
    }

    /** A new file in the videos folder: the video's picture with the new music, not its old sound. */
    private static void assertMerged(String path) throws Exception {
        // The output must sit directly in the videos dir.
        assertEquals(StoragePaths.getVideosDir(), new File(path).getParentFile());
        String content = content(path);
        assertTrue(content.contains(PICTURE) && content.contains(MUSIC) && !content.contains(OLD_SOUND));
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 passes, each sleeping 10 ms and running 20 ms of main-looper time; then the
        // test fails.
        for (int i = 0; i < 3000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out");
    }

    /**
     * Receives the deletion event while the test is registered on the bus during the delete step.
     */
    public void onEventMainThread(VideoDeletedEvent event) {
        deleted = event;
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Idling after setup lets work posted during creation run before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean playing() {
        // Also asserts that the play button is hidden exactly when the newest player is playing.
        boolean playing = players.get(players.size() - 1).isReallyPlaying();
        assertEquals(playing, view(R.id.play).getVisibility() == View.GONE);
        return playing;
    }

    private static Audio remote(String url) {
        // A remote Audio titled "Sunny Road" whose data is the given URL.
        return new Audio("Sunny Road", new TypedData(TypedData.TYPE_REMOTE, url), false);
    }

    /** True once the audio picked in the music screen made a new video, opened FROM_MERGE. */
    private boolean pickMusic(Audio audio) throws Exception {
        // The music button must start MusicActivity with request code 1.
        view(R.id.music).performClick();
        ShadowActivity.IntentForResult music = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), music.intent.getComponent().getClassName());
        assertEquals(1, music.requestCode);
        // The same intent is also queued on the application; reading it here removes it, so the
        // wait below sees only activities started after the result.
        assertEquals(music.intent, app.getNextStartedActivity());
        shadowOf(activity).receiveResult(music.intent, Activity.RESULT_OK, new Intent().putExtra("MUSIC", audio));
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] next = {null};
        // Ends when a new activity starts, meaning success, or when the merge progress layout
        // hides without one, meaning failure.
        await(() -> (next[0] = app.getNextStartedActivity()) != null
                || view(R.id.merge_progress_layout).getVisibility() == View.GONE);
        if (next[0] == null) {
            return false;
        }
        assertEquals("FROM_MERGE", next[0].getStringExtra("FROM"));
        String path = ((MyVideo) next[0].getSerializableExtra("MY_VIDEO")).getVideoFilePath();
        assertMerged(path);
        // The new file is registered with only its picture track before the screen is reopened on
        // it.
        tracks(path, "video/avc=" + PICTURE);
        assertTrue(activity.isFinishing());
        // The old screen has finished; reopening on the intent it started must show the "New video
        // saved" toast.
        open(next[0]);
        assertEquals("New video saved", ShadowToast.getTextOfLatestToast());
        return true;
    }

    @Test
    public void previewPlaysSharesDeletesAndChangesMusic() throws Exception {
        ShadowChoreographer.setPaused(true); // frames move the clock only when the test does
        // Media reports 1000 ms, so each 1000 ms idle below is one full pass of the video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The test ad is set only while the screen opens and is cleared right after.
        NativeAd.setTestAd("Ad title", "Install");
        String path = video();
        PreviewActivity.start(context, new MyVideo(path, null), "FROM_MY_VIDEO");
        open(app.getNextStartedActivity());
        NativeAd.setTestAd(null, null);
        assertEquals("Ad title", text(R.id.native_ad_title));
        assertTrue(view(R.id.time).getVisibility() == View.VISIBLE && playing());

        // The video loops; only the first completion opens the share chooser.
        for (int i = 0; i < 2; i++) {
            // After each full pass the timer has wrapped to 00:00 and playback goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals("00:00", text(R.id.time));
            assertTrue(playing());
        }
        // Two passes started exactly one activity, the share chooser from the first completion.
        Intent share = app.getNextStartedActivity();
        assertNull(app.getNextStartedActivity());
        // Creating ShareActivity from that intent makes it start a chooser whose wrapped send
        // intent streams the video's file URI.
        Robolectric.buildActivity(ShareActivity.class, share).create();
        Intent send = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share button starts the same component again.
        view(R.id.share).performClick();
        assertEquals(share.getComponent(), app.getNextStartedActivity().getComponent());

        view(R.id.player_view).performClick();
        assertFalse(playing());
        view(R.id.player_view).performClick();
        assertTrue(playing());
        // Delete followed by no closes the dialog and keeps the video.
        view(R.id.delete).performClick();
        view(R.id.no).performClick();
        assertEquals(View.GONE, view(R.id.delete_layout).getVisibility());

        String song = file("song.m4a", "audio/aac=" + MUSIC);
        // A local song merges and opens a new screen on the result.
        assertTrue(pickMusic(new LocalAudio(song, "Song", 3000, null, null)));

        CatalogueServer server = CatalogueServer.start(0);
        try {
            String url = server.getBaseUrl() + "audio/";
            // A missing remote file fails the download: a toast, no new screen, and the current
            // preview keeps playing.
            assertFalse(pickMusic(remote(url + "missing.mp3")));
            assertEquals("Could not download the music", ShadowToast.getTextOfLatestToast());
            assertTrue(playing());

            // The download is expected to land at pop-1.wav in the temp "audio" dir. It is
            // registered in advance so the merge reads MUSIC; afterwards its bytes must start with
            // "RIFF".
            File target = new File(StoragePaths.getTempDir("audio"), "pop-1.wav");
            tracks(target.getPath(), "audio/raw=" + MUSIC);
            assertTrue(pickMusic(remote(url + "pop-1.wav")));
            assertTrue(content(target.getPath()).startsWith("RIFF"));
        } finally {
            server.stop();
        }

        // Delete followed by yes removes the file, posts an event for the same path, and finishes
        // the screen.
        Bus.register(this);
        view(R.id.delete).performClick();
        view(R.id.yes).performClick();
        Bus.unregister(this);
        // The reopened screen's MY_VIDEO is the last merge, so that file is the one deleted.
        String merged = ((MyVideo) activity.getIntent().getSerializableExtra("MY_VIDEO")).getVideoFilePath();
        assertFalse(new File(merged).exists());
        assertEquals(merged, deleted.getVideo().getVideoFilePath());
        assertTrue(activity.isFinishing());

        // Opening with an empty intent throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> open(new Intent()));
    }

    private MyVideo merge(LocalAudio audio) throws Exception {
        // Runs the presenter directly and records its callbacks: "start", then either the new
        // video or "failed". Returns null on failure.
        List<Object> calls = new ArrayList<>();
        new PreviewPresenter(new PreviewCallback() {
            @Override
            public void onMergeStart() {
                calls.add("start");
            }

            @Override
            public void onMergeFinished(boolean success, MyVideo video) {
                calls.add(success ? video : "failed");
            }
        }).process(audio, new MyVideo(video(), null));
        await(() -> calls.size() == 2);
        return calls.equals(Arrays.asList("start", "failed")) ? null : (MyVideo) calls.get(1);
    }

    @Test
    public void aTemplateGivesItsSoundButNoAudioToTheNewVideo() throws Exception {
        // A LocalAudio whose last argument is "template" must give a merged video whose MyVideo
        // carries no audio.
        String song = file("song.m4a", "audio/mp4a-latm=" + MUSIC);
        MyVideo template = merge(new LocalAudio(song, "Template", 3000, null, "template"));
        assertNull(template.getAudio());
        assertMerged(template.getVideoFilePath());
    }

    @Test
    public void aFailingStepSavesNothing() throws Exception {
        // The "song" holds only a picture track, so the merge fails with a toast and leaves the
        // videos dir empty.
        String silent = file("silent.m4a", "video/avc=" + PICTURE);
        assertNull(merge(new LocalAudio(silent, "Silent", 3000, null, null)));
        assertEquals("Could not make the video", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StoragePaths.getVideosDir().list().length);
    }
}
