/*
 * Decides whether to show a one-time rating prompt, and shows it, using a launch counter and a
 * rated flag stored in AdPreferences. The home screen's presenter calls incrementLaunchCount on
 * each creation. showRatingDialog checks that count, the flag, the app config and the locale
 * before building the dialog.
 */
package com.prirovik.musicvideo.main;

import android.app.Activity;
import android.os.Build;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.AppConfig;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.analytics.RatingStats;
import com.prirovik.musicvideo.preferences.AdPreferences;
import com.prirovik.musicvideo.utils.MarketLauncher;
import com.prirovik.musicvideo.widgets.RatingDialog;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;

import java.util.Locale;

public class RatingHelper {
    public void showRatingDialog(final Activity activity) {
        if (shouldShowRating()) {
            RatingDialog dialog = new RatingDialog(activity);
            // Not cancelable, so the user has to answer through the dialog's cancel or ok button.
            dialog.setCancelable(false);
            dialog.setTitle(R.string.rating_share_title_text);
            dialog.setContent(R.string.rating_share_content_text);
            dialog.setCancelText(R.string.rating_share_cancel_text);
            dialog.setOkText(R.string.rating_share_ok_text);
            dialog.setListener(new RatingDialog.RatingDialogListener() {
                @Override
                public void onConfirm() {
                    // The store opens with the application context, and only while the activity
                    // that showed the dialog is still alive; the rated stat is recorded either
                    // way.
                    if (activity != null && !activity.isFinishing()) {
                        String applicationName =
                                MusicVideoApplication.getInstance().getPackageName();
                        MarketLauncher.openStore(MusicVideoApplication.getInstance()
                                , applicationName);
                    }
                    RatingStats.recordRated();

                }
            });
            dialog.show();

            // Marked as soon as the dialog is shown, not on confirm, so it appears at most once
            // whether the user rates or cancels.
            markRated();
        }
    }

    /**
     * Ensures simple criteria for the rating dialog:
     * <ol>
     * <li>Did not rate before.</li>
     * <li>Used the application at least twice.</li>
     * <li>Rating is enabled in the config and the locale is eligible.</li>
     * </ol>
     */
    private boolean shouldShowRating() {
        AdPreferences prefs = new AdPreferences(MusicVideoApplication.getInstance());
        // The counter must be above 1. With one increment per home screen creation, the first
        // launch never qualifies and the second can, if the other conditions hold.
        return !hasRated() && prefs.getLaunchCounter().get() > 1 && AppConfig.getInstance()
                .isRatingEnabled() && isLocaleEligible();
    }

    private boolean isLocaleEligible() {
        String cc = Locale.getDefault().getCountry();

        // On API 21 and up every country passes; below that, only the US, ES and RU country codes
        // pass, compared without case.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                || cc.equalsIgnoreCase(Locale.US.getCountry())
                || cc.equalsIgnoreCase("ES")
                || cc.equalsIgnoreCase("RU");
    }

    public void incrementLaunchCount() {
        AdPreferences prefs = new AdPreferences(MusicVideoApplication.getInstance());
        LongPrefField launchCount = prefs.getLaunchCounter();
        // Stored value goes from n to n+1, for example from 1 to 2, which is the first value
        // shouldShowRating accepts.
        launchCount.put(launchCount.get() + 1);
    }

    private boolean hasRated() {
        AdPreferences prefs = new AdPreferences(MusicVideoApplication.getInstance());
        return prefs.getRatedFlag().get();
    }

    /**
     * To be called after the dialog is launched.
     */
    private void markRated() {
        AdPreferences prefs = new AdPreferences(MusicVideoApplication.getInstance());
        BooleanPrefField rated = prefs.getRatedFlag();
        if (!rated.get()) {
            rated.put(true);
        }
    }
}
