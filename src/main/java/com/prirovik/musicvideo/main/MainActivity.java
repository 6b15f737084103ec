/*
 * Home screen that sends taps to the music picker, recorder, photo picker and video list, and
 * passes audio chosen in the music picker on to recording. A presenter created in onCreate counts
 * each launch and keeps the photo badge in a stored flag. On each resume it also decides whether
 * to show the rating dialog. On API 23 and up, each onStart shows a promotion dialog that onStop
 * dismisses, and an ad click opens another app, or its store page when that app is not installed.
 */
package com.prirovik.musicvideo.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.analytics.AdHelper;
import com.prirovik.musicvideo.analytics.ClickTracker;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.base.BaseAppCompatActivity;
import com.prirovik.musicvideo.main.presenter.MainPresenter;
import com.prirovik.musicvideo.main.presenter.MainPresenterImpl;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.photo.pickphoto.PhotoActivity;
import com.prirovik.musicvideo.record.RecordActivity;
import com.prirovik.musicvideo.utils.MarketLauncher;
import com.prirovik.musicvideo.videos.VideosActivity;
import com.prirovik.musicvideo.widgets.CommonDialog;
import com.prirovik.zenad.ad.ZenAdManager;

import appinit.loader.core.AppInitializer;

/**
 * Home screen: launches the music, record, photo and video flows, shows the rating prompt, and on
 * API 23+ shows a cross-promotion dialog.
 */
public class MainActivity extends BaseAppCompatActivity {

    /**
     * Created in onCreate; onResume, pickPhoto and onDestroy all dereference it, so it must exist
     * before any of them runs.
     */
    private MainPresenter presenter;
    private ImageView hotImage;
    /**
     * Keeps the latest promotion dialog so onStop can dismiss it; stays null below API 23.
     */
    private CommonDialog adDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        initLayout();
        initPresenter();
    }

    private void initLayout() {
        setContentView(R.layout.activity_main);
        hotImage = findViewById(R.id.hot);
    }

    private void initPresenter() {
        presenter = new MainPresenterImpl();
        // Each creation of this activity adds one to the stored launch count, which the rating
        // check later compares against.
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so coming back from the photo flow, which set the flag in
        // pickPhoto, hides the badge.
        if (presenter.isHotFlagSet()) {
            hotImage.setVisibility(View.GONE);
        } else {
            hotImage.setVisibility(View.VISIBLE);
        }

        // Called on every resume; the helper decides whether to show, and its stored rated flag
        // stops the dialog after the first showing.
        presenter.showRatingDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new dialog is built on each start, so coming back from another activity shows the
        // promotion again.
        showAdDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
    }

    private void showAdDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adDialog = new CommonDialog(this);
            adDialog.setMessage(R.string.main_ad_on_android_m_content);
            adDialog.setListener(new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    MarketLauncher.openStore(MainActivity.this, "com.prirovik.videoeditor.funimate",
                            "&referrer=utm_source%3Dvideoflip%26utm_medium%3Dbanner");
                }

                @Override
                public void onCancel() {

                }
            });
            adDialog.show();
        }
    }

    public void pickUpMusic(View v) {
        ClickTracker.pickUpMusic();
        // Request code 1 is the case onActivityResult matches to receive the chosen audio.
        MusicActivity.start(this, 1);
    }

    public void shootFirst(View v) {
        ClickTracker.trackShootFirst();
        RecordActivity.start(this);
    }

    public void videos(View view) {
        ClickTracker.trackVideos();

        VideosActivity.start(this);
    }

    public void pickPhoto(View view) {
        ClickTracker.pickPhoto();
        // Setting the flag before leaving means onResume hides the badge on return.
        presenter.setHotFlag();
        PhotoActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // MusicActivity puts the selected audio under the key MUSIC and finishes with
                    // RESULT_OK; the audio goes straight to the recorder.
                    Audio audio = (Audio) data.getSerializableExtra("MUSIC");
                    RecordActivity.start(this, audio);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here means the badge shows again the next time this activity is created.
        presenter.clearHotFlag();
    }

    public void clickAd(View v) {
        ZenAdManager.getInstance().recordClick();
        AdHelper.onAdClicked();
        try {
            // Throws NameNotFoundException when the package is not installed, which sends control
            // to the store fallback instead of launching it.
            getPackageManager().getApplicationInfo("com.prirovik.videoeditor.funimate", 0);

            Intent launchIntent =
                    getPackageManager().getLaunchIntentForPackage("com.prirovik.videoeditor.funimate");
            startActivity(launchIntent);
        } catch (PackageManager.NameNotFoundException err) {
            MarketLauncher.openStore(this, "com.prirovik.videoeditor.funimate",
                    "&referrer=utm_source%3Dvideoflip%26utm_medium%3Dbanner");

        }
    }
}
