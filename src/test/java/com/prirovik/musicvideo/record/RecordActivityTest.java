/*
 * Drives RecordActivity under Robolectric through its record button, with the media recorder,
 * player and extractor shadowed, and checks which video reaches the preview. open() launches the
 * screen from the intent RecordActivity.start builds. recording() fakes the captured bytes once
 * the recorder runs. previewed() pumps the main looper until the screen finishes and returns the
 * video handed to PreviewActivity. Each test leaves exactly one clip or none in the videos folder
 * and checks that count at the end.
 */
package com.prirovik.musicvideo.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Set by open(); recording() and previewed() read these, so open() must run first in every
     * test.
     */
    private RecordActivity activity;
    private View button;

    private void open(Audio audio) {
        Activity home = Robolectric.setupActivity(Activity.class);
        RecordActivity.start(home, audio);
        // The screen is built from the intent start() actually sent, so the audio extra reaches it
        // exactly as the app passes it, null included.
        activity = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        button = activity.findViewById(R.id.record_button);
    }

    /** The clip being recorded: its file, with one track the extractor shadow knows. */
    private String recording(String samples) throws Exception {
        // The recorder is a private field of the activity, read reflectively; the third test
        // relies on it still being null before the music starts.
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        return media(shadowOf(recorder).getOutputPath(),
                MediaFormat.createVideoFormat("video/avc", 320, 320), samples);
    }

    private static String media(String path, MediaFormat format, String samples) throws Exception {
        // The bytes go both on disk, where the activity finds a real file, and into the extractor
        // shadow under the same path, so reading that file as media yields one track whose only
        // sample is these bytes.
        Files.write(new File(path).toPath(), samples.getBytes());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, samples.getBytes());
        return path;
    }

    private MyVideo previewed() throws Exception {
        // Waits at most 3000 rounds of 10 ms, about 30 seconds, idling the main looper each round
        // so results posted from background work get delivered; the loop stops as soon as the
        // activity is finishing.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        return (MyVideo) intent.getSerializableExtra("MY_VIDEO");
    }

    @Test
    public void recordsAClipAndOpensItInThePreview() throws Exception {
        open(null);
        button.performClick();
        String clip = recording("PICTURE");
        button.performClick();
        // With no song, the recorded clip itself is previewed, unmerged.
        assertEquals(clip, previewed().getVideoFilePath());
        assertEquals(1, StoragePaths.getVideosDir().listFiles().length);
    }

    /** Android's MediaRecorder.stop() throws when no data was recorded yet. */
    @Implements(MediaRecorder.class)
    public static class NothingRecorded extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = NothingRecorded.class)
    public void stopRightAfterRecordLeavesNoFile() throws Exception {
        open(null);
        button.performClick();
        // An empty sample stands for a clip with no data, to match the shadow whose stop() fails.
        recording("");
        button.performClick();
        assertEquals("Can't record a video", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The failed clip's file must not stay in the videos folder.
        assertEquals(0, StoragePaths.getVideosDir().listFiles().length);
    }

    @Test
    public void recordsWhileTheMusicPlaysThenMergesIt() throws Exception {
        MediaPlayer[] player = new MediaPlayer[1];
        // Every source the player opens reports 60000 ms and no preparation delay; the create
        // listener captures the player the activity makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        String song = media(RuntimeEnvironment.getApplication().getCacheDir() + "/song.m4a",
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), "MUSIC");
        open(new LocalAudio(song, "Song", 3000, null, null));

        // Recording starts when the music does.
        button.performClick();
        // The first tap only starts the music; the recorder stays null until the player has
        // started, which happens once the main looper runs.
        assertNull(ReflectionHelpers.getField(activity, "recorder"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player[0].isPlaying());
        String clip = recording("PICTURE");
        button.performClick();
        assertFalse(player[0].isPlaying());

        MyVideo merged = previewed();
        assertFalse(clip.equals(merged.getVideoFilePath()));
        // The merged file holds the clip's sample followed by the song's, "PICTURE" then "MUSIC",
        // so both tracks went through the merge in that order.
        assertEquals("PICTUREMUSIC", new String(Files.readAllBytes(new File(merged.getVideoFilePath()).toPath())));
        assertEquals("Song", merged.getAudio().getTitle());
        // Only the merged video is left in the folder, not the raw clip beside it.
        assertEquals(1, StoragePaths.getVideosDir().listFiles().length);
    }
}
