/*
 * Runs the music-replacement merge for the preview screen: it gets a local audio path, directly or
 * by download, then passes the video through a chain of processing steps and reports the outcome
 * to the view callback. process always calls onMergeStart before any work. The downloader and
 * processor fields are set only while their work is running, which lets release cancel whatever is
 * in flight. audioPath is shared between the download and processing stages and is set before
 * processVideo reads it.
 */
package com.prirovik.musicvideo.preview.presenter;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.beans.TypedData;
import com.prirovik.musicvideo.preferences.AdPreferences;
import com.prirovik.musicvideo.preview.view.PreviewCallback;
import com.prirovik.musicvideo.record.AudioDownloader;
import com.prirovik.musicvideo.record.process.AudioStep;
import com.prirovik.musicvideo.record.process.DubStep;
import com.prirovik.musicvideo.record.process.ExportStep;
import com.prirovik.musicvideo.record.process.ProcessListener;
import com.prirovik.musicvideo.record.process.ProcessStage;
import com.prirovik.musicvideo.record.process.VideoProcessor;
import com.prirovik.musicvideo.record.process.VideoStep;
import com.prirovik.musicvideo.widgets.toast.MessageToast;
import com.prirovik.zenutilis.ZenLog;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class PreviewPresenter implements PreviewPresenterApi {

    private PreviewCallback view;
    private AudioDownloader downloader;
    private VideoProcessor processor;
    /**
     * Local audio supplies its URI here; otherwise it holds the path returned by the downloader's
     * start.
     */
    private String audioPath;

    public PreviewPresenter(PreviewCallback view) {
        this.view = view;
    }

    @Override
    public void process(Audio audio, MyVideo video) {
        view.onMergeStart();

        // With no audio the video is reprocessed and audioPath keeps its earlier value.
        if (audio == null) {
            processVideo(audio, video);
        } else {
            TypedData typedData = audio.getAudioFile();
            // Local audio is used in place; any other type is downloaded first.
            if ("type.local".equals(typedData.getType())) {
                audioPath = typedData.getUri();
                processVideo(audio, video);
            } else {
                downloadAudio(audio, video);
            }
        }
    }

    @Override
    public void release() {
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }

        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    private void downloadAudio(final Audio audio, final MyVideo video) {
        downloader = new AudioDownloader(audio);
        downloader.setCallback(new AudioDownloader.DownloadCallback() {
            @Override
            public void onDownloaded(boolean success, Audio downloadedAudio, String downloadedPath) {
                ZenLog.logFormat("PreviewPresenter download audio %b", success);
                // Clearing the field first keeps release from cancelling a finished download; a
                // failed download ends the merge with success false and no video.
                downloader = null;
                if (!success) {
                    MessageToast.show(R.string.music_download_error);
                    view.onMergeFinished(false, null);
                } else {
                    processVideo(audio, video);
                }
            }
        });
        // start returns the target path at once; it is stored so processVideo can use it after the
        // callback reports success.
        this.audioPath = downloader.start();
    }

    private void processVideo(Audio audio, MyVideo video) {
        processor = new VideoProcessor();
        processor.setListener(new ProcessListener() {
            @Override
            public void onProcessCompleted(ProcessStage stage, Exception e, MyVideo video, String audioPath) {
                ZenLog.log("ProcessCompleted");
                // Cleared on completion so release does not touch a processor that has finished.
                processor = null;
                if (e != null) {
                    e.printStackTrace();
                    MessageToast.show(R.string.record_process_failed);

                    view.onMergeFinished(false, null);
                } else {
                    view.onMergeFinished(true, video);
                }
            }
        });

        // 如果设定了 Audio，则添加音频文件操作
        if (audio != null) {
            // DubStep is added for dub audio and for local audio that is not a template; AudioStep
            // is added for any non-null audio, so steps are added in the order dub, audio, video,
            // export.
            if (Audio.isDubs(audio) || (LocalAudio.isLocal(audio) && !LocalAudio.isTemplate(audio))) {
                processor.addStep(new DubStep());
            }
            processor.addStep(new AudioStep());
        }

        // 如果是音乐模板，则使用无声视频
        MyVideo processVideo = LocalAudio.isTemplate(audio) ?
                new MyVideo(video.getVideoFilePath(), null) :
                new MyVideo(video.getVideoFilePath(), audio);

        processor
                .addStep(new VideoStep())
                .addStep(new ExportStep())
                .process(processVideo, audioPath);
    }

    @Override
    public void onDone() {
        // Marks the recommendation as shown, writing the preference only when it is still false.
        AdPreferences adPreferences = new AdPreferences(MusicVideoApplication.getContext());
        BooleanPrefField shown = adPreferences.recommendShown();
        if (!shown.get()) {
            shown.put(true);
        }
    }
}
