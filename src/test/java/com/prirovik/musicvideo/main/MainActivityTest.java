/*
 * Robolectric tests of the main screen that find buttons by their displayed string and check which
 * activities they start. click searches the content view depth first for the first Button whose
 * text equals the string mapped from a method name, clicks it, and returns the next started
 * intent; unknown names map to the ad button. The tests cover each button's target and the result
 * passed from music to recording. They also cover the ad leading either to the store or to the
 * installed app, the photo badge that hides only in the running activity, and a rating dialog
 * shown on the second launch only.
 */
package com.prirovik.musicvideo.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.photo.pickphoto.PhotoActivity;
import com.prirovik.musicvideo.record.RecordActivity;
import com.prirovik.musicvideo.videos.VideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Package of the promoted app that the ad button targets, either through the store or through
     * its launcher.
     */
    private static final String PROMOTED = "com.prirovik.videoeditor.funimate";

    private ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private Intent click(Activity activity, String method) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        clickIn(root, method);
        // The next started intent, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns true at the first matching button, so no second button is clicked. The button's text
     * must equal the resource string exactly.
     */
    private boolean clickIn(View view, String method) {
        if (view instanceof Button && ((Button) view).getText().toString()
                .equals(view.getResources().getString(buttonText(method)))) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), method)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int buttonText(String method) {
        switch (method) {
            case "pickUpMusic": return R.string.main_pick_up_music;
            case "shootFirst": return R.string.main_shoot_first;
            case "videos": return R.string.main_videos;
            case "pickPhoto": return R.string.main_pick_photo;
            // Any other name, such as clickAd, maps to the ad button's text.
            default: return R.string.main_ad;
        }
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = launch().get();
        ShadowActivity shadow = shadowOf(main);

        Intent music = click(main, "pickUpMusic");
        assertEquals(MusicActivity.class.getName(), music.getComponent().getClassName());
        // The music screen is started for a result with request code 1, which receiveResult below
        // answers.
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);
        LocalAudio audio = new LocalAudio("/sdcard/song.mp3", "Song", 0, "", "");
        // Feeds back RESULT_OK with a LocalAudio under MUSIC. The activity must then start
        // recording with that audio under AUDIO.
        shadow.receiveResult(music, Activity.RESULT_OK, new Intent().putExtra("MUSIC", audio));
        Intent record = shadow.getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("Song", ((LocalAudio) record.getSerializableExtra("AUDIO")).getTitle());

        assertEquals(RecordActivity.class.getName(),
                click(main, "shootFirst").getComponent().getClassName());
        assertEquals(VideosActivity.class.getName(),
                click(main, "videos").getComponent().getClassName());
        assertEquals(PhotoActivity.class.getName(),
                click(main, "pickPhoto").getComponent().getClassName());

        // With the promoted app not installed, the ad opens its store page with URL-encoded
        // referrer parameters.
        Intent store = click(main, "clickAd");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PROMOTED
                + "&referrer=utm_source%3Dvideoflip%26utm_medium%3Dbanner", store.getDataString());

        // Registers the package with a MAIN/LAUNCHER activity so the package manager can resolve a
        // launch intent. After that, the ad opens the app itself instead of the store.
        PackageInfo info = new PackageInfo();
        info.packageName = PROMOTED;
        shadowOf(main.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(PROMOTED, PROMOTED + ".Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertEquals(PROMOTED, click(main, "clickAd").getComponent().getPackageName());
    }

    @Test
    public void badgeHidesOnceThePhotoButtonWasUsed() {
        ActivityController<MainActivity> controller = launch();
        View hot = controller.get().findViewById(R.id.hot);
        // The hot badge starts visible on a fresh launch.
        assertEquals(View.VISIBLE, hot.getVisibility());

        click(controller.get(), "pickPhoto");
        // The badge is checked after a pause and resume, as happens when the user comes back from
        // the photo screen.
        controller.pause().resume();
        assertEquals(View.GONE, hot.getVisibility());
        controller.pause().stop().destroy();

        // A new activity shows the badge again, so the hidden state does not carry over to the
        // next launch.
        assertEquals(View.VISIBLE, launch().get().findViewById(R.id.hot).getVisibility());
    }

    @Test
    public void ratingShowsOnTheSecondLaunchOnlyAndOpensTheStore() {
        launch();
        // On the first launch, the latest dialog lacks the rating ok button, so whatever dialog is
        // shown is not the rating dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.main_rating_ok));

        MainActivity second = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Tapping ok must dismiss the dialog and start the store page for this app's own package.
        dialog.findViewById(R.id.main_rating_ok).performClick();
        assertFalse(dialog.isShowing());
        // The start is read from the application's shadow, which is where this test expects it to
        // be recorded.
        Intent store = shadowOf(second.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + second.getPackageName()), store.getData());

        // Clears the latest-dialog record, so the third launch's check cannot pick up the second
        // launch's dialog.
        ShadowDialog.reset();
        launch();
        // The third launch again shows no rating dialog, which confirms it appears on the second
        // launch only.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.main_rating_ok));
    }
}
