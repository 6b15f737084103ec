/*
 * Walks the photo-video editor through a whole session: opening with three photos, previewing the
 * slideshow with music, changing transitions, swapping the music through the picker, and saving.
 * The Choreographer is paused so frames advance only when the test idles the main looper. The
 * media shadows are told what each file holds: its MIME type, with marker text as the samples. The
 * saved video is then checked for the FRAMES and SONG markers. Recording and merging run in the
 * background, so the test polls with short sleeps while idling the looper.
 */
package com.prirovik.musicvideo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;
import com.prirovik.musicvideo.photo.video.widgets.RecordProgressDialog;
import com.prirovik.musicvideo.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoVideoActivityTest {

    /**
     * The application context from Robolectric, used for its external cache dir.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of every player created, in creation order; the last one is the current music.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Runs the main looper for ms, in steps so that the paused Choreographer's frames keep up. */
    private static void idle(long ms) {
        // The do-while runs at least once. idle(100) is one 100 ms step, idle(2000) is twenty
        // steps, and idle(10) is one 10 ms step.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
            ms -= 100;
        } while (ms > 0);
    }

    /** Robolectric's media shadows are told what the file holds. */
    private static String media(String path, String mime, String samples) {
        // Only the MIME type is set. The player is told 30 s with no preparation delay, and the
        // extractor gets one track whose samples are the marker's bytes. The path is returned so
        // the call can be used inline.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, samples.getBytes());
        return path;
    }

    private ShadowMediaPlayer music() {
        // The newest player, so after a music change this reads the replacement rather than the
        // one it replaced.
        return players.get(players.size() - 1);
    }

    @Test
    public void editsPreviewsAndSavesThePhotoVideo() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Must be set before the editor opens, so the default music player is recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The later check expects this Custom.mp4 in the external cache dir to be the default
        // music's data source.
        String tone = media(new File(app.getExternalCacheDir(), "Custom.mp4").getPath(), "audio/mp4a-latm", "TONE");
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(PhotoComposerTest.photo("p1.png", Color.RED));
        photos.add(PhotoComposerTest.photo("p2.png", Color.GREEN));
        photos.add(PhotoComposerTest.photo("p3.png", Color.BLUE));
        // A plain activity stands in for the caller. PhotoVideoActivity.start records its intent
        // there, and the editor is built from that intent with the extras start put in.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoVideoActivity.start(picker, photos);
        Activity activity = Robolectric.buildActivity(PhotoVideoActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        RecyclerView transitions = activity.findViewById(R.id.transition_list);
        RecyclerView strip = activity.findViewById(R.id.photo_list);
        View play = activity.findViewById(R.id.play_button);
        View player = activity.findViewById(R.id.mock_recorder_view);
        // After 100 ms the list holds 7 transitions with the first selected. A visible rect as
        // tall as the view shows the list is not clipped.
        idle(100);
        assertEquals(7, transitions.getAdapter().getItemCount());
        assertTrue(transitions.findViewHolderForAdapterPosition(0).itemView.isSelected());
        Rect shown = new Rect(); // the transition list lies whole within the screen
        assertTrue(transitions.getGlobalVisibleRect(shown) && shown.height() == transitions.getHeight());

        // the slideshow plays with the default music; the photo strip follows it
        idle(2000);
        // After 2 s the preview is running: the play button is gone, the default music plays, and
        // the photo strip has scrolled.
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(DataSource.toDataSource(tone), music().getDataSource());
        assertTrue(music().isReallyPlaying());
        assertTrue(strip.computeHorizontalScrollOffset() > 0);
        // Tapping the player view pauses, showing the play button and stopping the music; a second
        // tap resumes.
        player.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(music().isReallyPlaying());
        player.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(music().isReallyPlaying());

        // another transition, then shuffle, restarts the preview
        transitions.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Selecting transition 3 restarts the preview, so the strip scrolls back to 0.
        idle(100);
        assertTrue(transitions.findViewHolderForAdapterPosition(3).itemView.isSelected());
        assertEquals(0, strip.computeHorizontalScrollOffset());
        // Scrolling first lets position 6 get bound; findViewHolderForAdapterPosition returns null
        // for unbound positions.
        transitions.scrollToPosition(6);
        idle(100);
        transitions.findViewHolderForAdapterPosition(6).itemView.performClick();
        idle(100);
        assertTrue(transitions.findViewHolderForAdapterPosition(6).itemView.isSelected());

        // music opens the picker for request 1; the picked audio replaces the music and restarts
        activity.findViewById(R.id.music_title).performClick();
        // Starts MusicActivity for a result; the next check reads which class the intent targets.
        activity.findViewById(R.id.photo_pick_music).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MusicActivity.class.getName(), pick.getComponent().getClassName());
        // photo() only supplies a real file path. The media shadows are told that the file holds
        // an audio track with the SONG samples.
        String song = media(PhotoComposerTest.photo("song.m4a", Color.BLACK).getPath(), "audio/mp4a-latm", "SONG");
        // Delivers the pick as a LocalAudio in the "MUSIC" extra, as MusicActivity would return
        // it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("MUSIC", new LocalAudio(song, "Song", 30000, "", "")));
        // Half a second later the song name shows "Song" and a new player plays the picked file.
        idle(500);
        assertEquals("Song", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());
        assertEquals(DataSource.toDataSource(song), music().getDataSource());
        assertTrue(music().isReallyPlaying());

        // done: the video is recorded, the music merged, the preview opens and the editor finishes
        ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // Done is the title bar's third child. Recording runs off the main thread, so the temp dir
        // is polled every 10 ms, up to 3000 times, for the first file.
        File[] recorded = new File[0];
        for (int i = 0; i < 3000 && recorded.length == 0; i++) {
            Thread.sleep(10);
            recorded = StoragePaths.getTempDir(null).listFiles();
        }
        // The recorded file is registered as video with the FRAMES marker, so the merge step can
        // read its track.
        media(recorded[0].getPath(), "video/avc", "FRAMES");
        idle(100);
        // A RecordProgressDialog is showing while the work runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecordProgressDialog);
        Intent preview = null;
        // Each pass idles the looper so results posted to the main thread can run; other started
        // activities are skipped until the preview is found.
        for (int i = 0; i < 3000 && preview == null; i++) {
            Thread.sleep(10);
            idle(10);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(PreviewActivity.class.getName())) {
                preview = next;
            }
        }
        // The preview opens with FROM "FROM_PHOTO_VIDEO". The merged file holds both markers, the
        // videos dir holds exactly one file, and the editor is finishing.
        assertEquals("FROM_PHOTO_VIDEO", preview.getStringExtra("FROM"));
        assertTrue(recorded[0].length() > 0);
        String merged = new String(Files.readAllBytes(new File(
                ((MyVideo) preview.getSerializableExtra("MY_VIDEO")).getVideoFilePath()).toPath()));
        assertTrue(merged.contains("FRAMES") && merged.contains("SONG"));
        assertEquals(1, StoragePaths.getVideosDir().listFiles().length);
        assertTrue(activity.isFinishing());
    }
}
