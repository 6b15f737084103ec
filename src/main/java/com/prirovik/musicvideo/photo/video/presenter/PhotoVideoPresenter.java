/*
 * Drives the photo-video editor: it plays a live preview of the photo slideshow with music, lets
 * the user change transitions and pause or resume, and exports the slideshow to a video file. The
 * constructor builds a preview recorder that draws into the editor view, and the first onPrepared
 * callback starts it after a short delay. The play button's visibility doubles as the play state:
 * visible means paused or ended. onStartRecord pauses the preview, renders the same photo
 * animation plus a watermark into a file recorder, then hands the file to the preview presenter to
 * merge the music. Progress runs 0–80% for rendering and 80–100% for merging when audio is set.
 */
package com.prirovik.musicvideo.photo.video.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.zenutilis.report.CrashReporter;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.media.AssetBitmapSource;
import com.prirovik.musicvideo.photo.video.media.MemoryBitmapCache;
import com.prirovik.musicvideo.photo.video.stats.PhotoVideoStats;
import com.prirovik.musicvideo.photo.video.storage.AssetStorage;
import com.prirovik.musicvideo.photo.video.transition.BaseTransition;
import com.prirovik.musicvideo.photo.video.transition.NoTransition;
import com.prirovik.musicvideo.photo.video.transition.ShuffleTransition;
import com.prirovik.musicvideo.photo.video.transition.TransitionFactory;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoEditorView;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoView;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.preview.view.PreviewCallback;
import com.prirovik.musicvideo.preview.presenter.PreviewPresenter;
import com.prirovik.musicvideo.utils.MainHandler;
import com.prirovik.musicvideo.utils.MarketLauncher;
import com.prirovik.musicvideo.widgets.toast.MessageToast;
import com.prirovik.videorecorder.bitmaprecorder.BitmapRecorder;
import com.prirovik.videorecorder.bitmaprecorder.SimpleFrameComposer;
import com.prirovik.videorecorder.bitmaprecorder.animation.Animation;
import com.prirovik.videorecorder.bitmaprecorder.compose.VideoComposer;
import com.prirovik.videorecorder.bitmaprecorder.compose.overlay.ImageOverlay;
import com.prirovik.videorecorder.bitmaprecorder.image.CachedBitmapImage;
import com.prirovik.videorecorder.bitmaprecorder.mock.MockBitmapRecorder;
import com.prirovik.videorecorder.gl.RecordListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoVideoPresenter implements PhotoVideoContract, PhotoVideoView, PreviewCallback {

    /**
     * The same activity object also serves as view; this reference is used for Activity calls such
     * as isFinishing and cache paths.
     */
    private PhotoVideoActivity activity;

    private PhotoVideoEditorView view;

    private PreviewPresenter previewPresenter;

    /**
     * Holds the per-photo transitions; both the preview and the export take their photo animation
     * from it.
     */
    private PhotoComposer composer;

    private MusicController musicController;

    /**
     * Preview recorder drawing into the editor's recorder view; it is reused across restarts while
     * its frame composer is replaced.
     */
    private MockBitmapRecorder recorder;

    /**
     * File recorder for export; null until the first onStartRecord, and a new one is built for
     * each export.
     */
    private BitmapRecorder bitmapRecorder;

    private String videoPath;

    /**
     * Length of the export composition, read once both animations are added; the merge progress
     * estimate is derived from it.
     */
    private int videoDuration; // in ms

    /**
     * Expected merge time, a tenth of videoDuration: a 20000 ms video gives 2000 ms.
     */
    private int estimatedDuration; // in ms

    /**
     * Wall-clock time in ms when the merge started, the base for the simulated merge progress.
     */
    private long startTime;

    /**
     * Side in pixels of the square preview bitmap.
     */
    private int frameSize;

    /**
     * Set by setUp and cleared by the first onPrepared, so the preview autostarts only once.
     */
    private boolean pendingStart;

    private List<Photo> photos;

    private MemoryBitmapCache bitmapCache;

    public PhotoVideoPresenter(PhotoVideoActivity activity, int frameSize, List<Photo> photos) {
        this.activity = activity;
        this.view = activity;
        this.frameSize = frameSize;
        this.photos = photos;
        // The cache gets a tenth of the heap limit: a 268435456-byte limit gives 26843545 after
        // the int cast.
        long maxMemory = Runtime.getRuntime().maxMemory();
        bitmapCache = new MemoryBitmapCache((int) (maxMemory * 0.1));
        // setUp reads view, frameSize, photos and activity, so those fields must be assigned
        // before it runs.
        setUp();
    }

    private void setUp() {
        composer = new DefaultPhotoComposer(photos);
        musicController = new DefaultMusicController(this);
        // The bundled track is copied from assets if needed and set as the preview's music before
        // the preview starts.
        Audio audio = prepareAudio("Custom.mp4");
        musicController.setAudio(audio);

        previewPresenter = new PreviewPresenter(this);

        // Square ARGB_8888 frame of frameSize pixels; for frameSize 720 the last argument below is
        // 720*720*16 = 8294400.
        Bitmap bitmap = Bitmap.createBitmap(frameSize, frameSize, Bitmap.Config.ARGB_8888);
        recorder = new MockBitmapRecorder(bitmap, 60, frameSize * frameSize * 16);

        recorder.setRecordListener(new RecordListener() {
            @Override
            public void onStart() {
                view.setPlayButtonVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress, int preferMax) {

            }

            @Override
            public void onFinish(boolean success) {
                // Showing the play button here puts onRecordToggle back into its resume path; the
                // music is stopped to match the ended preview.
                view.setPlayButtonVisibility(View.VISIBLE);
                musicController.stop();
                if (!success) {
                    activity.showMockError(null);
                }
            }
        });
        view.getRecorderView().setRecorder(recorder);
        pendingStart = true;
    }

    @Override
    public void onPrepared() {
        if (pendingStart) {
            // Cleared before posting so repeated onPrepared calls do not queue more starts.
            pendingStart = false;
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRecording();
                }
            }, 150);
        }
    }

    private void startRecording() {
        // Stops a preview still in progress before a fresh frame composer replaces the old one on
        // the same recorder.
        stopRecorderIfRunning();
        // A new composer each time keeps animations from earlier runs out; getAnimation reflects
        // the latest transitions applied to the composer.
        SimpleFrameComposer frameComposer = new SimpleFrameComposer();
        frameComposer.setRecorder(recorder);
        recorder.setComposer(frameComposer);

        frameComposer.addAnimation(composer.getAnimation());
        // The photo strip is reset to the start and animated over the composition length, keeping
        // it in step with the frames.
        view.resetPhotoScroll(0);
        view.animatePhotoScroll(recorder.getComposer().getDuration());
        recorder.start();
        musicController.play();
    }

    private void stopRecorderIfRunning() {
        if (recorder.isRecording()) {
            recorder.stop(true);
        }
    }

    @Override
    public void onTransitionSelected(int position) {
        view.selectTransition(position);
        // ShuffleTransition's buildAnimation returns null, so shuffle goes through
        // applyRandomTransitions; any other choice is applied to the photo list via
        // applyTransition, and the preview restarts to show it.
        BaseTransition baseTransition = TransitionFactory.createTransition(position);
        if (baseTransition instanceof ShuffleTransition) {
            composer.applyRandomTransitions(photos);
        } else {
            composer.applyTransition(baseTransition, photos);
        }
        startRecording();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The music controller sees the result first, so a newly picked track is in place before
        // the restart check below.
        musicController.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1 restarts the preview; other codes reach the music controller
            // alone.
            case 1:
                restartAfterResult();
                break;
        }
    }

    private void restartAfterResult() {
        // Restarts only when an audio track is set; otherwise the preview stays as it was.
        if (musicController.getAudio() != null) {
            startRecording();
            musicController.play();
        }
    }

    @Override
    public void onRecordToggle() {
        // A visible play button means the preview is paused or ended, so the toggle resumes;
        // otherwise it pauses.
        if (view.getPlayButtonVisibility() == View.VISIBLE) {
            resumeRecording();
        } else {
            pauseRecording();
        }
    }

    private void resumeRecording() {
        view.setPlayButtonVisibility(View.GONE);
        // A recorder that still reports recording is resumed in place; otherwise the preview
        // starts over.
        if (recorder.isRecording()) {
            int currentTime = recorder.getPosition();
            recorder.resume();
            int duration = recorder.getComposer().getDuration();
            // The scroll animation runs only for the time left: duration 12000 ms at position 4500
            // ms gives 7500 ms.
            view.animatePhotoScroll(duration - currentTime);
        } else {
            startRecording();
        }
        musicController.play();
    }

    private void pauseRecording() {
        view.setPlayButtonVisibility(View.VISIBLE);
        // The scroll animation is cancelled so the strip stops where the preview paused.
        view.cancelScrollAnimation();
        recorder.pause();
        musicController.pause();
    }

    @Override
    public void onStartRecord(int resolution) {
        // A tap while an export is still rendering is ignored; once it finishes a new export may
        // begin.
        if (bitmapRecorder != null && bitmapRecorder.isRecording()) {
            return;
        }

        // The preview and its music are paused before the export starts.
        pauseRecording();
        videoPath = AssetStorage.createVideoPath();
        Bitmap bitmap = Bitmap.createBitmap(resolution, resolution, Bitmap.Config.ARGB_8888);
        // For resolution 1080 the last argument is 1080*1080*16 = 18662400; the frame is square
        // like the preview.
        bitmapRecorder = new BitmapRecorder(videoPath, bitmap, 30, resolution * resolution * 16);
        bitmapRecorder.setRecordListener(new RecordListener() {
            @Override
            public void onStart() {
                // Any dialog still showing is dismissed before a new one is shown, and only while
                // the activity is not finishing.
                if (view.getProgressDialog() != null && view.getProgressDialog().isShowing() && !activity.isFinishing()) {
                    view.dismissProgress();
                }
                view.showProgress();
            }

            @Override
            public void onFinish(boolean success) {
                // On success the progress dialog stays up; the preview presenter merges the audio
                // and onMergeFinished closes it.
                if (success) {
                    MyVideo myVideo = new MyVideo();
                    myVideo.setVideoFilePath(videoPath);
                    previewPresenter.process(musicController.getAudio(), myVideo);
                } else {
                    // No merge follows a failed render, so the dialog is closed here.
                    MessageToast.show(R.string.photo_photo_video_record_failure);
                    if (view.getProgressDialog() != null && view.getProgressDialog().isShowing() && !activity.isFinishing()) {
                        view.dismissProgress();
                    }
                }
            }

            @Override
            public void onProgress(int progress, int preferMax) {
                updateProgress(progress, preferMax);
            }
        });

        VideoComposer videoComposer = new VideoComposer();
        videoComposer.setRecorder(bitmapRecorder);
        bitmapRecorder.setComposer(videoComposer);

        MarketLauncher.prepare(activity);

        // This decode is only used to size the watermark and to check that the file exists. The
        // overlay itself loads the image through AssetBitmapSource. For example, a 400x200 image
        // is drawn at 100x50, with its right and bottom edges 3 pixels inside the frame.
        Bitmap originWatermark = BitmapFactory.decodeFile(activity.getExternalCacheDir() + "/watermark-1.png");
        if (originWatermark != null) {
            // Watermark at a quarter of its size in the bottom right corner
            int watermarkWidth = originWatermark.getWidth() / 4;
            int watermarkHeight = originWatermark.getHeight() / 4;
            // For resolution 720, rightBottom is 717, so a 400x200 watermark fills the rect from
            // (617, 667) to (717, 717).
            int rightBottom = resolution - 3;
            Rect rect = new Rect(rightBottom - watermarkWidth, rightBottom - watermarkHeight, rightBottom, rightBottom);
            AssetBitmapSource bitmapSource = new AssetBitmapSource("watermark-1.png");
            // The asset name is both the cache key and the name AssetBitmapSource copies from
            // assets.
            CachedBitmapImage imageLayer = new CachedBitmapImage(bitmapCache.getCache(), "watermark-1.png", bitmapSource);
            ImageOverlay overlay = new ImageOverlay();
            overlay.setImage(imageLayer);
            overlay.setBounds(rect);
            // The overlay spans from 0 to resolution*1000, for example 720000 for a 720 frame.
            videoComposer.addOverlay(overlay, 0, resolution * 1000);
        } else {
            // Without a decodable watermark the export continues unmarked and the failure is
            // reported.
            new CrashReporter().report(new RuntimeException("Decode watermark failed"));
        }

        // Photo animation first, then the closing chain; the duration is read only after both are
        // added.
        videoComposer.addAnimation(composer.getAnimation());
        videoComposer.addAnimation(buildTransitionChain());
        videoDuration = videoComposer.getDuration();
        bitmapRecorder.start();
    }

    private void updateProgress(int progress, int preferMax) {
        // Float division avoids integer truncation: progress 45 of preferMax 60 gives 75, which
        // becomes 60 when audio is set; a preferMax of 0 with positive progress yields 100 after
        // the cap.
        int currentProgress = (int) (((float) progress / preferMax) * 100);
        currentProgress = currentProgress > 100 ? 100 : currentProgress;
        if (musicController.getAudio() != null) {
            // Recording covers the first 80%, merging the music the rest
            currentProgress = (int) (currentProgress * 0.8f);
        }
        // Updates are dropped when no dialog is showing or the activity is finishing.
        if (view.getProgressDialog() != null && view.getProgressDialog().isShowing() && !activity.isFinishing()) {
            view.updateProgress(currentProgress);
        }
    }

    private Animation buildTransitionChain() {
        NoTransition transition = new NoTransition();
        // Builds from a one-photo list holding the view's first photo and a NoTransition; the
        // local list shadows the photos field, which stays unchanged.
        List<Photo> photos = new ArrayList<Photo>();
        photos.add(view.getPhoto(0));
        return composer.buildAnimation(transition, photos);
    }

    @Override
    public void onCancel() {
        pauseRecording();
    }

    @Override
    public void setTitleText(String title) {
        // TextUtils.isEmpty treats null as empty, so a missing title hides the label but keeps its
        // space with INVISIBLE.
        if (TextUtils.isEmpty(title)) {
            view.setMusicNameVisibility(View.INVISIBLE);
        } else {
            view.setMusicNameVisibility(View.VISIBLE);
            view.setMusicName(title);
        }
    }

    @Override
    public void hideProgress() {
        // Only the music-name label is hidden, removed from layout with GONE; the progress dialog
        // is left alone.
        view.setMusicNameVisibility(View.GONE);
    }

    @Override
    public int getRecordState() {
        // Returns the play button visibility, where View.VISIBLE means paused or ended.
        return view.getPlayButtonVisibility();
    }

    @Override
    public void onMergeStart() {
        // Merge progress is simulated only when audio is set, matching updateProgress stopping at
        // 80%.
        if (musicController.getAudio() != null) {
            estimatedDuration = (int) (videoDuration * 0.1f);
            startTime = System.currentTimeMillis();
            scheduleProgressUpdate();
        }
    }

    private void scheduleProgressUpdate() {
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long duration = System.currentTimeMillis() - startTime;
                // Elapsed time fills the last 20%: at 1000 ms of an estimated 2000 ms, progress is
                // 50*0.2 + 80 = 90; beyond the estimate it holds at 100.
                int progress = (int) (((float) duration / estimatedDuration) * 100 * 0.2f) + 80;
                if (progress > 100) {
                    progress = 100;
                }
                if (view.getProgressDialog() != null && view.getProgressDialog().isShowing() && !activity.isFinishing()) {
                    view.updateProgress(progress);
                }
                // Polling continues every 100 ms until 100% is reached or the dialog is dismissed,
                // for example by onMergeFinished.
                if (progress < 100) {
                    if (view.getProgressDialog() != null && view.getProgressDialog().isShowing()) {
                        scheduleProgressUpdate();
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onMergeFinished(boolean success, MyVideo myVideo) {
        // The dialog is closed whether or not the merge succeeded.
        if (view.getProgressDialog() != null && view.getProgressDialog().isShowing() && !activity.isFinishing()) {
            view.dismissProgress();
        }
        if (success) {
            MarketLauncher.onVideoSaved(activity, myVideo.getVideoFilePath());
            PreviewActivity.start(activity, myVideo, "FROM_PHOTO_VIDEO");
            new PhotoVideoStats().logVideoSaved();
        } else {
            MessageToast.show(R.string.photo_edit_video_merge_failure);
        }
    }

    @Override
    public void onPause() {
        // The music controller's resources are released whenever the screen pauses.
        musicController.release();
    }

    private Audio prepareAudio(String fileName) {
        File file = new File(activity.getExternalCacheDir(), fileName);
        // The asset is copied only when the cached file is missing, so an existing copy is reused.
        if (!file.exists()) {
            AssetStorage.copyAsset(fileName, file, activity.getAssets());
        }
        // Only the path carries information here; the other LocalAudio fields are empty strings
        // and 0.
        return new LocalAudio(file.getAbsolutePath(), "", 0, "", "");
    }

}
