/*
 * Owns the camera, a MediaRecorder and, when an Audio extra is given, a music player and possibly
 * a download of that music. onCreate opens the camera and chooses the mode. With no audio, the
 * button starts recording directly. A local audio is handed to the player. A remote one is
 * downloaded first while the button is disabled. With music, the button starts the music and
 * onPlayStarted starts recording. Stopping pauses the music and passes the clip to
 * PreviewPresenter, whose callbacks open the preview and finish the activity.
 */
package com.prirovik.musicvideo.record;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.beans.TypedData;
import com.prirovik.musicvideo.base.BaseAppCompatActivity;
import com.prirovik.musicvideo.exception.StorageException;
import com.prirovik.musicvideo.music.player.SongPlayer;
import com.prirovik.musicvideo.music.presenter.SongPlayerPresenter;
import com.prirovik.musicvideo.music.view.MusicView;
import com.prirovik.musicvideo.net.Song;
import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.preview.presenter.PreviewPresenter;
import com.prirovik.musicvideo.preview.view.PreviewCallback;
import com.prirovik.musicvideo.utils.MarketLauncher;
import com.prirovik.musicvideo.widgets.toast.MessageToast;
import com.prirovik.zenutilis.report.CrashReporter;

import java.io.File;
import java.io.IOException;

/**
 * Records a clip from the camera while the given music plays. The first press of the record
 * button starts, the second stops; a clip without music opens in the preview at once, a clip with
 * music is merged with it by the preview's PreviewPresenter first.
 */
public class RecordActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback,
        MusicView, PreviewCallback {

    private SurfaceHolder holder;
    private Button recordButton;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Set at the start of startRecord and never cleared, so it also marks that recording has
     * already begun once.
     */
    private String videoPath;

    private Audio audio;
    private SongPlayer player;
    private SongPlayerPresenter playerPresenter;
    /**
     * Non-null only while a download is pending; cleared in the callback, and cancelled in
     * onDestroy otherwise.
     */
    private AudioDownloader downloader;
    private PreviewPresenter previewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        holder = ((SurfaceView) findViewById(R.id.record_preview)).getHolder();
        holder.addCallback(this);
        recordButton = findViewById(R.id.record_button);
        camera = Camera.open();
        previewPresenter = new PreviewPresenter(this);

        audio = (Audio) getIntent().getSerializableExtra(EXTRA_AUDIO);
        if (audio == null) {
            // Without the extra there is no music presenter, and toggleRecord treats that as
            // record-only mode.
            return;
        }
        playerPresenter = new SongPlayerPresenter(this);
        // A device file plays as it is; any other type must be downloaded first.
        if (TypedData.TYPE_LOCAL.equals(audio.getAudioFile().getType())) {
            player.setAudio(audio);
            return;
        }
        // A catalogue audio is fetched first; from then on it is used as the downloaded file.
        recordButton.setEnabled(false);
        downloader = new AudioDownloader(audio);
        downloader.setCallback(new AudioDownloader.DownloadCallback() {
            @Override
            public void onDownloaded(boolean success, Audio downloadedAudio, String downloadedPath) {
                downloader = null;
                if (!success) {
                    MessageToast.show(R.string.music_download_error);
                    // Recording to music that couldn't be fetched isn't offered, so the screen
                    // closes.
                    finish();
                    return;
                }
                // The downloaded copy replaces the remote audio, keeping the title and the dubs
                // flag, so the later merge reads the local file.
                audio = new Audio(audio.getTitle(),
                        new TypedData(TypedData.TYPE_LOCAL, downloadedPath), Audio.isDubs(audio));
                player.setAudio(audio);
                recordButton.setEnabled(true);
            }
        });
        downloader.start();
    }

    /**
     * With music, recording starts once the music does (onPlayStarted), so the two line up.
     */
    public void toggleRecord(View v) {
        if (recorder == null && playerPresenter != null) {
            playerPresenter.start();
        } else if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void startRecord() {
        try {
            videoPath = StoragePaths.getFilePath(StoragePaths.newFileName());
            // The camera is unlocked so MediaRecorder can take it over. The setters below follow
            // MediaRecorder's required order: sources, output format, encoders, output file, then
            // prepare and start.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoPath);
            // Shares the camera preview's surface, so the picture stays visible while recording.
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (StorageException | IOException e) {
            CrashReporter.report(e);
            MessageToast.show(R.string.record_failed);
            // A recording that can't begin ends the screen.
            finish();
            return;
        }
        recordButton.setText(R.string.record_stop);
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Android's stop() throws when nothing was recorded yet: the empty file goes.
            CrashReporter.report(e);
            new File(videoPath).delete();
            MessageToast.show(R.string.record_failed);
            finish();
            return;
        } finally {
            // Runs before the early return above too, so the recorder is always released and
            // cleared.
            recorder.release();
            recorder = null;
        }
        if (playerPresenter != null) {
            playerPresenter.pause();
        }
        MyVideo video = new MyVideo(videoPath, null);
        if (audio == null) {
            // A clip without music needs no merge and opens in the preview directly.
            PreviewActivity.start(this, video, "FROM_RECORD");
            finish();
        } else {
            previewPresenter.process(audio, video);
        }
    }

    @Override
    public void onMergeStart() {
        // Stops a further press from starting the music or a new recording while the merge runs.
        recordButton.setEnabled(false);
    }

    @Override
    public void onMergeFinished(boolean success, MyVideo video) {
        if (success && video != null) {
            // Only the merged file is kept, and it is added to the device's media index.
            new File(videoPath).delete();
            MarketLauncher.scanFile(this, video.getVideoFilePath());
            PreviewActivity.start(this, video, "FROM_MERGE");
        }
        // On failure or a null video, the screen closes without a preview and the raw clip stays
        // on disk.
        finish();
    }

    @Override
    public void setPlayer(Player player) {
        // The music presenter hands its player here; the cast requires it to be a SongPlayer.
        this.player = (SongPlayer) player;
    }

    @Override
    public void onPlayStarted() {
        // Only the first music start begins a recording; once videoPath is set, later starts don't
        // open a second recorder.
        if (videoPath == null) {
            startRecord();
        }
    }

    @Override
    public void onPlayerChanged(Player player) {
    }

    @Override
    public void onSong(Player player, Song song) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The camera previews on the SurfaceView as soon as the surface exists; a failure is
            // reported but leaves the screen open.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If still recording when destroyed, the recorder is released before the camera it uses.
        if (recorder != null) {
            recorder.release();
        }
        camera.release();
        if (playerPresenter != null) {
            playerPresenter.release();
        }
        if (downloader != null) {
            // Cancelling drops the pending download callback, which would otherwise run against a
            // destroyed activity.
            downloader.cancel();
        }
        previewPresenter.release();
    }

    public static void start(Activity activity) {
        // With no audio, the screen records without music.
        start(activity, null);
    }

    public static void start(Activity activity, Audio audio) {
        Intent intent = new Intent(activity, RecordActivity.class);
        // The audio travels as a Serializable extra; null is allowed and is read back as null.
        intent.putExtra(EXTRA_AUDIO, audio);
        activity.startActivity(intent);
    }

    private static final String EXTRA_AUDIO = "AUDIO";
}
