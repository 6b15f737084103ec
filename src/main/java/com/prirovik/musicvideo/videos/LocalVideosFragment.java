/*
 * Shows the device's local videos in a grid with sticky section headers inside a tab.
 * LocalVideosPresenterImpl does the loading and answers through the LocalVideosView callbacks
 * showLoading and showVideos. The first load waits until the tab is visible, either at creation or
 * through setUserVisibleHint, and once a list has arrived every resume reloads. A
 * VideoDeletedEvent from the bus removes the video from the adapter and passes its file path to
 * the presenter. Views, adapter and presenter are built in onActivityCreated and released in
 * onDestroyView.
 */
package com.prirovik.musicvideo.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.llszhang.ksmu.videotransform.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.api.events.VideoDeletedEvent;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.stats.StatsReporter;
import com.prirovik.musicvideo.videos.adapters.LocalVideosAdapter;
import com.prirovik.musicvideo.videos.presenters.LocalVideosPresenter;
import com.prirovik.musicvideo.videos.presenters.LocalVideosPresenterImpl;
import com.prirovik.musicvideo.videos.views.LocalVideosView;
import com.prirovik.musicvideo.widgets.prompt.DataEmptyView;
import com.prirovik.musicvideo.widgets.prompt.LoadProgressView;
import com.prirovik.musicvideo.widgets.tab.TabFragment;

import java.util.List;

public class LocalVideosFragment extends TabFragment implements LocalVideosView {

    /**
     * Set true only by showVideos. Until the first list arrives, onResume skips loading and
     * setUserVisibleHint, or creation while the tab is visible, triggers it instead.
     */
    private boolean loaded = false;

    private LoadProgressView loadProgressView;
    private StickyGridHeadersGridView gridView;
    private DataEmptyView emptyView;

    private LocalVideosAdapter adapter;
    private LocalVideosPresenter presenter;

    /**
     * Opens the preview screen for the tapped video, tagged with the local-video source string;
     * positions below zero are ignored and never reach the adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0) {
                LocalVideo video = adapter.getVideo(position);
                PreviewActivity.start(getActivity(), video, "FROM_LOCAL_VIDEO");
            }
        }
    };

    public static LocalVideosFragment newInstance() {
        return new LocalVideosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.local_videos, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        initViews();
    }

    /**
     * findViews runs first so the adapter, grid and empty view exist before the presenter can call
     * back into showLoading or showVideos.
     */
    private void initViews() {
        findViews();
        initPresenter();
    }

    private void findViews() {
        gridView = getView().findViewById(R.id.local_videos_grid_view);

        gridView.setOnItemClickListener(itemClickListener);

        adapter = new LocalVideosAdapter(getActivity());
        gridView.setAdapter(adapter);

        emptyView = getView().findViewById(R.id.data_empty);
        loadProgressView = getView().findViewById(R.id.load_progress);
    }

    private void initPresenter() {
        // Pairs with Bus.unregister in onDestroyView, so a recreated view registers again exactly
        // once through onActivityCreated.
        Bus.register(this);

        presenter = new LocalVideosPresenterImpl(getContext(), this);
        // If the tab is hidden at this point, the first load waits for setUserVisibleHint(true)
        // instead.
        if (getUserVisibleHint()) {
            presenter.loadVideos();
        }
    }

    @Override
    public void onResume() {
        // Skipped until the first list arrives, which leaves the first load to the visibility
        // checks; after that, every return to this screen reloads the list.
        if (loaded) {
            presenter.loadVideos();
        }

        super.onResume();
    }

    /**
     * Delivered through Bus for each deleted video. The adapter is updated first so the grid and
     * the empty view change at once, and then the presenter is given the file path.
     */
    public void onEventMainThread(VideoDeletedEvent event) {
        adapter.removeVideo(event.getVideo());

        updateEmptyView();

        presenter.removeVideo(event.getVideo().getVideoFilePath());
    }

    private void updateEmptyView() {
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // presenter is still null when the hint arrives before onActivityCreated; initPresenter
        // then checks the hint itself, so neither path is lost.
        if (isVisibleToUser && !loaded && presenter != null) {
            presenter.loadVideos();
        }
    }

    @Override
    public void showLoading() {
        loadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<LocalVideo> videos) {
        // Setting this turns on the reload in onResume for the rest of the fragment's life.
        loaded = true;

        loadProgressView.setVisibility(View.GONE);

        adapter.setVideos(videos);

        updateEmptyView();

        // Runs for every delivered list, so each reload on resume reports the count again.
        StatsReporter.reportLocalVideoCount(videos.size());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregister(this);
        // Undoes initPresenter; onActivityCreated sets both up again if the view is recreated.
        presenter.destroy();
    }

    @Override
    public String getTitle() {
        return MusicVideoApplication.getInstance().getString(R.string.local_videos);
    }
}
