/*
 * Plays one saved video in a looping square player and lets the user delete it, share it or
 * replace its music. The video and a source tag arrive as intent extras written by start, and
 * creation throws if either is absent. The player is created lazily in onStart and only paused in
 * onStop, and the time and progress views are paused and resumed along with it. Picking new music
 * comes back through onActivityResult to the presenter, whose merge callbacks either reopen this
 * screen on the merged video or resume playback. A native ad is requested at creation and inflated
 * into its container when it loads.
 */
package com.prirovik.musicvideo.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.AppConfig;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.events.VideoDeletedEvent;
import com.prirovik.musicvideo.base.BaseAppCompatActivity;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.player.PlaybackController;
import com.prirovik.musicvideo.player.PlayerListener;
import com.prirovik.musicvideo.player.VideoPlayer;
import com.prirovik.musicvideo.preferences.AdPreferences;
import com.prirovik.musicvideo.preview.presenter.PreviewPresenter;
import com.prirovik.musicvideo.preview.presenter.PreviewPresenterApi;
import com.prirovik.musicvideo.preview.ui.MarqueeTextView;
import com.prirovik.musicvideo.preview.view.PreviewCallback;
import com.prirovik.musicvideo.stats.DeleteEvents;
import com.prirovik.musicvideo.stats.MusicEvents;
import com.prirovik.musicvideo.stats.ShareEvents;
import com.prirovik.musicvideo.utils.DisplayUtils;
import com.prirovik.musicvideo.utils.MarketLauncher;
import com.prirovik.musicvideo.views.FunProgressView;
import com.prirovik.musicvideo.views.TimeLapseView;
import com.prirovik.musicvideo.widgets.toast.MessageToast;
import com.prirovik.share.ShareActivity;
import com.prirovik.zenutilis.report.CrashReporter;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class PreviewActivity extends BaseAppCompatActivity implements AdListener, PreviewCallback {

    private RelativeLayout playerLayout;
    private TextureView playerView;
    private ImageView backButton;
    private ImageView deleteButton;
    private ImageView shareButton;
    private ImageView musicButton;
    private MarqueeTextView titleView;
    private LinearLayout deleteLayout;
    private TextView yesButton;
    private TextView noButton;
    private TimeLapseView timeLapseView;
    private FunProgressView progressView;
    private ImageView playButton;
    private LinearLayout mergeProgressLayout;

    /**
     * The previewed video, read from the intent in initData; its file path feeds the player,
     * sharing and deletion.
     */
    private MyVideo video;
    private PreviewPresenterApi presenter;

    /**
     * Null until startPlayer runs and again after releasePlayer; startPlayer uses this null check
     * to choose between building a new player and resuming the existing one.
     */
    private PlaybackController player;
    /**
     * Duration from onPrepared, reused to restart the progress animation on every loop.
     */
    private int videoDuration;
    private LinearLayout facebookAdLayout;

    private NativeAd nativeAd;  //Facebook
    private LinearLayout adUnitView;
    private AdChoicesView adChoicesView;

    /**
     * Source tag from the intent, passed to analytics and compared with FROM_MERGE to show the
     * saved toast.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initViews();
        initData();
    }

    private void initViews() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_preview);

        playerLayout = findViewById(R.id.player_layout);
        //播放框设置1:1
        int width = DisplayUtils.getScreenWidth(this) ;
        // The cast requires the player layout's parent to be a LinearLayout; both sides take the
        // screen width, so a 1080-pixel-wide screen gives a 1080x1080 player.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        playerLayout.setLayoutParams(layoutParams);

        facebookAdLayout = findViewById(R.id.facebook_ad_layout);

        playerView = findViewById(R.id.player_view);
        playerView.setOnClickListener(clickListener);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(clickListener);

        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(clickListener);

        musicButton = findViewById(R.id.music);
        musicButton.setOnClickListener(clickListener);

        titleView = findViewById(R.id.title);

        deleteLayout = findViewById(R.id.delete_layout);
        yesButton = findViewById(R.id.yes);
        yesButton.setOnClickListener(clickListener);
        noButton = findViewById(R.id.no);
        noButton.setOnClickListener(clickListener);

        timeLapseView = findViewById(R.id.time);
        // Kept hidden until onPrepared reports a duration.
        timeLapseView.setVisibility(View.INVISIBLE);
        progressView = findViewById(R.id.progress);
        progressView.reset();
        playButton = findViewById(R.id.play);
        mergeProgressLayout = findViewById(R.id.merge_progress_layout);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent or a video there is nothing to play, so creation fails at once instead
        // of showing an empty player.
        if (intent == null) {
            throw new IllegalStateException();
        }

        video = (MyVideo) getIntent().getSerializableExtra(EXTRA_VIDEO);
        if (video == null) {
            throw new IllegalStateException();
        }

        from = intent.getStringExtra(EXTRA_FROM);
        if ("FROM_MERGE".equals(from)) {
            MessageToast.show(R.string.preview_new_video_saved);
        }

        Audio audio = video.getAudio();
        if (audio == null || TextUtils.isEmpty(audio.getTitle())) {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(audio.getTitle());
        }

        presenter = new PreviewPresenter(this);

        loadAd();

        // Sets the app-wide play-music-on-return flag to true each time this screen is created.
        AppConfig.getInstance().setPlayMusicOnReturn(true);
    }

    /**
     * Returns true only when it built a new player; false means one already exists, which onStart
     * takes as the cue to resume instead.
     */
    private boolean startPlayer() {
        if (player != null) {
            return false;
        }

        timeLapseView.reset();
        player = new VideoPlayer(playerView, video.getVideoFilePath());
        player.setListener(new PlayerListener() {
            @Override
            public void onPrepared(int duration) {
                videoDuration = duration;
                // A negative duration is reported and replaced by 30, so the progress view still
                // gets a positive length.
                if (videoDuration < 0) {
                    CrashReporter.report(new RuntimeException());
                    videoDuration = 30;
                }
                timeLapseView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                progressView.start(1.0F, videoDuration);
            }

            @Override
            public void onCompletion() {
                // Stops a finishing screen from restarting playback.
                if (isFinishing()) {
                    return; // 正在 finish 时，不再处理此事件
                }

                // Each completion resets the time view and restarts both progress and player, so
                // the video loops without end.
                timeLapseView.reset();
                progressView.start(1.0F, videoDuration);
                player.start();

                // 首次播放完成后自动分享一次
                AdPreferences adPreferences = new AdPreferences(PreviewActivity.this);
                // The stored flag is written before sharing, so only the first completed playback
                // with the flag unset opens the share screen and later loops skip it.
                BooleanPrefField shared = adPreferences.autoShared();
                if (!shared.get()) {
                    shared.put(true);
                    share();
                }

            }

            @Override
            public void onError() {
                // Dropping the player here means the next onStart builds a fresh one, since
                // startPlayer sees player as null.
                releasePlayer();
            }
        });
        player.start();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart 时恢复播放，因为它在 onStop 中暂停了
        if (!startPlayer()) {
            //从其他页面重新设定此界面的情况恢复播放
            resume();
        }
        // Playback is running at this point, so the play overlay is hidden.
        playButton.setVisibility(View.GONE);
    }

    private void resume() {
        if (player != null) {
            player.resume();
            timeLapseView.resume();
            progressView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pause();
        // The overlay marks the paused state; onStart hides it again.
        playButton.setVisibility(View.VISIBLE);
    }

    private void pause() {
        if (player != null) {
            player.pause();
            timeLapseView.pause();
            progressView.pause();
        }
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    // 点击左上角返回
                    finish();
                    break;
                case R.id.delete:
                    // 点击垃圾桶
                    deleteLayout.setVisibility(View.VISIBLE);

                    //Analytics
                    DeleteEvents.logDeleteClick(from);
                    break;
                case R.id.music:
                    // 点击换音乐
                    MusicActivity.start(PreviewActivity.this, 1);
                    MusicEvents.logMusicClick(from);
                    break;

                case R.id.share:
                    // 点击分享
                    share();
                    break;

                case R.id.player_view:
                    // 点击播放器或者播放按钮
                    if (deleteLayout.getVisibility() == View.VISIBLE) {
                        deleteLayout.setVisibility(View.GONE);
                    } else {
                        if (playButton.getVisibility() == View.VISIBLE) {
                            playButton.setVisibility(View.GONE);
                            resume();
                        } else {
                            playButton.setVisibility(View.VISIBLE);
                            pause();
                        }
                    }
                    break;
                case R.id.yes:
                    // 确认删除
                    presenter.onDone();
                    MarketLauncher.deleteFile(video.getVideoFilePath());
                    new VideoDeletedEvent(video).post();
                    finish();
                    break;
                case R.id.no:
                    // 取消删除
                    deleteLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void share() {
        ShareEvents.logShare();
        ShareActivity.start(this, video.getVideoFilePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 1 with RESULT_OK and a non-null MUSIC audio starts a merge; any
            // other result is ignored.
            case 1:
                if (resultCode == RESULT_OK) {
                    Audio audio = (Audio) data.getSerializableExtra("MUSIC");
                    if (audio != null) {
                        presenter.process(audio, video);
                    }
                }
                break;
        }
    }

    @Override
    public void onMergeStart() {
        // Playback is paused and the merge overlay covers the screen until onMergeFinished.
        pause();
        mergeProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMergeFinished(boolean success, MyVideo video) {
        if (success && video != null) {
            // On success the new file is scanned, this player released and a new preview opened
            // with FROM_MERGE before finishing, so the user lands on the merged video with the
            // saved toast.
            MarketLauncher.scanFile(this, video.getVideoFilePath());
            releasePlayer();
            start(this, video, "FROM_MERGE");
            finish();
        } else {
            // On failure the old video keeps playing and the overlay is removed.
            resume();
            mergeProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and lets the presenter cancel any download or processing still running.
        releasePlayer();
        presenter.release();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void start(Context context, MyVideo video, String from) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(EXTRA_FROM, from);
        // NEW_TASK allows start to be called with a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static final String EXTRA_VIDEO = "MY_VIDEO";
    private static final String EXTRA_FROM = "FROM";



    /**
     * 加载Facebook广告
     */
    protected void loadAd() {
        // Loading is asynchronous; the outcome arrives through onError or onAdLoaded, since this
        // activity is the listener.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // With attachToRoot true, inflate returns the container itself, so adUnitView is
        // facebookAdLayout holding the new ad views, and the lookups below search it.
        adUnitView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.facebook_ad_unit, facebookAdLayout, true);
        LinearLayout adChoicesContainer = adUnitView.findViewById(R.id.native_ad_unit);
        TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);

        Button button = adUnitView.findViewById(R.id.native_ad_call_to_action);
        // Set the button text
        button.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        // Bind the ad to the media view
        nativeAdMedia.setNativeAd(nativeAd);

        // Add the AdChoices icon
        adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 places the AdChoices icon as the first child of its container.
        adChoicesContainer.addView(adChoicesView, 0);
        // Registering the whole container makes any of its views report interaction to the ad.
        nativeAd.registerViewForInteraction(adUnitView);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

}
