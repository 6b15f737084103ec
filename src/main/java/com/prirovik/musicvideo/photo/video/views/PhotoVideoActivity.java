/*
 * Screen that previews a slideshow video built from picked photos and lets the user choose a
 * transition and music before recording. It builds its views and adapters, then hands playback,
 * recording and transition clicks to a PhotoVideoPresenter and music picking to a MusicPresenter.
 * It also implements the callback interfaces those presenters use to drive the player view, play
 * button, progress dialog and photo strip scrolling. Lifecycle calls are forwarded to the video
 * presenter, a bus event closes the screen, and the temp directory is emptied on destroy.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.base.BaseAppCompatActivity;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.exception.StorageException;
import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.adapter.PhotoAdapter;
import com.prirovik.musicvideo.photo.video.adapter.TransitionAdapter;
import com.prirovik.musicvideo.photo.video.stats.PhotoVideoStats;
import com.prirovik.musicvideo.photo.video.presenter.MusicPresenter;
import com.prirovik.musicvideo.photo.video.presenter.PhotoVideoContract;
import com.prirovik.musicvideo.photo.video.presenter.PhotoVideoPresenter;
import com.prirovik.musicvideo.photo.video.presenter.RecordPresenter;
import com.prirovik.musicvideo.photo.video.transition.BaseTransition;
import com.prirovik.musicvideo.photo.video.transition.TransitionFactory;
import com.prirovik.musicvideo.photo.video.widgets.RecordProgressDialog;
import com.prirovik.musicvideo.utils.DisplayUtils;
import com.prirovik.musicvideo.utils.MainHandler;
import com.prirovik.musicvideo.utils.MarketLauncher;
import com.prirovik.musicvideo.widgets.toast.MessageToast;
import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;
import com.prirovik.videorecorder.bitmaprecorder.mock.MockRecorderView;
import com.prirovik.zenutilis.FileUtils;
import com.prirovik.zenutilis.log.ExceptionLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoVideoActivity extends BaseAppCompatActivity implements PhotoVideoCallback, PhotoVideoEditorView {

    private BackTitleTextTitleBar titleBar;
    private MockRecorderView recorderView;
    private ImageView watermarkView;

    private TextView musicNameView;
    private TextView musicTitleView;
    private View musicIndicator;
    private View musicTab;
    private TextView songNameView;

    private TextView transitionTitle;
    private View transitionIndicator;

    private ImageView playButton;

    private RecyclerView transitionList;
    private TransitionAdapter transitionAdapter;

    private RecyclerView photoList;
    private PhotoAdapter photoAdapter;
    /**
     * Holds the current photo strip scroll animation, or null when none is running;
     * cancelScrollAnimation stops it and clears it.
     */
    ValueAnimator animator;

    private RecordPresenter presenter;

    private PhotoVideoContract videoPresenter;

    private RecordProgressDialog progressDialog;

    /**
     * Last animated value already applied to the photo list, so each animation update scrolls only
     * by the difference.
     */
    private int scrollOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide's in-memory image cache is cleared before the layout and adapters are created.
        Glide.get(getApplicationContext()).clearMemory();
        initViews();
    }

    private void initViews() {
        bindViews();
        initData();
    }

    private void bindViews() {
        setContentView(R.layout.activity_photo_video);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.photo_edit_video);
        titleBar.setText(R.string.photo_edit_video_done);
        titleBar.setTextEnable(true);
        titleBar.setBackClickListener(new BackTitleTextTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        titleBar.setTextClickListener(new BackTitleTextTitleBar.OnTextClickListener() {
            @Override
            public void onTextClick(View v) {
                // Uses the same 360 value the presenter was constructed with in initData.
                videoPresenter.startRecord(360);
            }
        });

        recorderView = findViewById(R.id.mock_recorder_view);
        recorderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPresenter.togglePlay();
            }
        });

        watermarkView = findViewById(R.id.water_mark);

        int screenHeight = DisplayUtils.getScreenHeight(this);
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // the player takes whatever height is left below the status bar, title bar and bottom panels
        int playerHeight = screenHeight - DisplayUtils.getStatusBarHeight(this) - getResources().getDimensionPixelSize(R.dimen.widget_title_bar_height) - getResources().getDimensionPixelSize(R.dimen.photo_edit_video_transition_title_height) - getResources().getDimensionPixelSize(R.dimen.photo_edit_video_transition_height) - getResources().getDimensionPixelSize(R.dimen.photo_edit_video_photo_height);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recorderView.getLayoutParams();
        lp.height = playerHeight;
        recorderView.setLayoutParams(lp);

        RelativeLayout.LayoutParams watermarkLp = (RelativeLayout.LayoutParams) watermarkView.getLayoutParams();
        // The right margin is half the gap between screen width and player height, plus 10 px;
        // with a width of 1080 and a player height of 900 it is 100 px.
        watermarkLp.setMargins(0, 0, (screenWidth - playerHeight) / 2 + 10, 10);
        watermarkView.setLayoutParams(watermarkLp);

        musicNameView = findViewById(R.id.music_name);

        musicTab = findViewById(R.id.music_tab);
        musicIndicator = findViewById(R.id.music_indicator);
        musicTitleView = findViewById(R.id.music_title);
        musicTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMusic(v);
            }
        });
        songNameView = findViewById(R.id.song_name);

        transitionTitle = findViewById(R.id.transition_title);
        transitionIndicator = findViewById(R.id.transition_indicator);
        transitionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTransition(v);
            }
        });

        playButton = findViewById(R.id.play_button);

        transitionList = findViewById(R.id.transition_list);
        transitionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        transitionAdapter = new TransitionAdapter(this);
        transitionAdapter.setOnItemClickListener(new TransitionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Transition taps are passed to the presenter by position; the highlight changes
                // only through selectTransition.
                videoPresenter.onTransitionClick(position);
            }
        });
        transitionList.setAdapter(transitionAdapter);

        photoList = findViewById(R.id.photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(this);
        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        photoList.setAdapter(photoAdapter);
    }

    private void initData() {
        // Registration lets onEventMainThread receive PhotoVideoStats; onDestroy unregisters.
        Bus.register(this);

        List<BaseTransition> transitions = TransitionFactory.getAllTransitions();
        // Adapter positions match TransitionFactory indices, because getAllTransitions adds the
        // transitions in index order.
        transitionAdapter.setTransitions(transitions);

        // Photos arrive under the key written by start, and the same list feeds both the strip
        // adapter and the presenter.
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra("PHOTO_LIST");
        photoAdapter.setPhotos(photos);

        presenter = new MusicPresenter(this);
        presenter.attach(this);

        videoPresenter = new PhotoVideoPresenter(this, 360, photos);

        MarketLauncher.init(this);
        // The watermark is decoded from a fixed file in the external cache directory; if decoding
        // fails, BitmapFactory returns null and the view shows no bitmap.
        String path = getExternalCacheDir() + File.separator + "watermark-1.png";
        watermarkView.setImageBitmap(BitmapFactory.decodeFile(path));

        // The first transition is highlighted at start-up.
        selectTransition(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPresenter.onResume();
    }

    /**
     * Any PhotoVideoStats event posted on the bus closes this screen.
     */
    public void onEventMainThread(PhotoVideoStats stats) {
        finish();
    }

    @Override
    public void onTransitionSelected(int position) {

    }

    @Override
    public MockRecorderView getRecorderView() {
        return recorderView;
    }

    @Override
    public void selectTransition(int position) {
        // A running strip scroll is stopped before the highlight moves.
        cancelScrollAnimation();
        transitionAdapter.setSelected(position);
    }

    @Override
    public void resetPhotoScroll(int step) {
        // The offset is always zeroed, but the list jumps back to the start only when step is 0;
        // for other steps the next animation scrolls onward from wherever the list currently is.
        scrollOffset = 0;
        if (step == 0) {
            photoList.scrollToPosition(0);
        }
        cancelScrollAnimation();
    }

    @Override
    public int getPlayButtonVisibility() {
        return playButton.getVisibility();
    }

    @Override
    public void setMusicNameVisibility(int visibility) {
        musicNameView.setVisibility(visibility);
    }

    @Override
    public void setMusicName(String name) {
        musicNameView.setText(name);
        songNameView.setText(name);
    }

    @Override
    public void setPlayButtonVisibility(int visibility) {
        playButton.setVisibility(visibility);
    }

    @Override
    public void showProgress() {
        // Any dialog still showing is dismissed first, so only one progress dialog is up at a
        // time; the user cannot cancel it.
        dismissProgress();
        progressDialog = new RecordProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void updateProgress(int progress) {
        // Updates are dropped when no dialog is showing or the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void dismissProgress() {
        // The reference is cleared only when a showing dialog is actually dismissed; otherwise it
        // is kept.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public RecordProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void animatePhotoScroll(int duration) {
        // Negative durations are ignored.
        if (duration >= 0) {
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.photo_edit_video_photo_height);
            // The scrollable distance is the total strip width minus the visible parent width,
            // with item width taken from the photo height dimension; for example, 8 photos of 200
            // px in a 1000 px parent give 600. A result of zero or less means the photos fit and
            // nothing scrolls.
            float maxX = itemWidth * photoAdapter.getItemCount() - ((LinearLayout) photoList.getParent()).getWidth();
            if (maxX <= 0) {
                return;
            }
            cancelScrollAnimation();
            // Runs linearly from the offset already scrolled to the end, so a later animation
            // continues from there instead of restarting.
            animator = ValueAnimator.ofInt(scrollOffset, (int) maxX);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currX = (Integer) animation.getAnimatedValue();
                    // Scrolls by the change since the last frame; for example, values of 120 then
                    // 150 scroll 30 px.
                    photoList.scrollBy(currX - scrollOffset, 0);
                    scrollOffset = currX;
                }
            });
            animator.start();
        }
    }

    @Override
    public Photo getPhoto(int position) {
        return photoAdapter.getPhoto(position);
    }

    @Override
    public void cancelScrollAnimation() {
        if (animator != null) {
            // Nulling the animator after cancel makes repeated calls no-ops.
            animator.cancel();
            animator = null;
        }
    }

    public void showMockError(Exception ex) {
        MessageToast.show(R.string.mock_error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are handed to the video presenter, with no further handling here.
        videoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPresenter.onDestroy();
        Bus.unregister(this);
        // After the presenter is torn down and the bus released, a task is posted to MainHandler
        // that deletes files in the temp directory, which is also where createVideoPath puts new
        // video paths; storage errors are only logged.
        clearCacheInBackground();
    }

    private void clearCacheInBackground() {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.deleteFiles(StoragePaths.getTempDir(null).getAbsolutePath(), false);
                } catch (StorageException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * Shows the transition panel and hides the music panel; onMusic does the reverse, so only the
     * chosen tab's panel stays visible.
     */
    public void onTransition(View v) {
        transitionTitle.setTextColor(getResources().getColor(R.color.primary_color));
        transitionIndicator.setVisibility(View.VISIBLE);
        transitionList.setVisibility(View.VISIBLE);

        musicTitleView.setTextColor(getResources().getColor(R.color.primary_unselect_color));
        musicIndicator.setVisibility(View.GONE);
        musicTab.setVisibility(View.GONE);
    }

    public void onMusic(View v) {
        transitionTitle.setTextColor(getResources().getColor(R.color.primary_unselect_color));
        transitionIndicator.setVisibility(View.GONE);
        transitionList.setVisibility(View.GONE);

        musicTitleView.setTextColor(getResources().getColor(R.color.primary_color));
        musicIndicator.setVisibility(View.VISIBLE);
        musicTab.setVisibility(View.VISIBLE);
    }

    public void pickUpMusic(View v) {
        // Music picking is delegated to the MusicPresenter, which is given this activity as its
        // host.
        presenter.pickMusic(this);
    }

    /**
     * Entry point for other screens: the photos are stored under PHOTO_LIST, the key that initData
     * reads back.
     */
    public static void start(Context context, ArrayList<Photo> photos) {
        Intent intent = new Intent(context, PhotoVideoActivity.class);
        intent.putParcelableArrayListExtra("PHOTO_LIST", photos);
        context.startActivity(intent);
    }
}
