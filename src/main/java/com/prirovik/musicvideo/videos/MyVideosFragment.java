/*
 * Shows the user's own videos in a plain grid inside a tab through MyVideosPresenterImpl, which
 * answers via showLoading and showVideos. Unlike the local tab, it reloads on every resume,
 * including the first, with no visibility check. A VideoDeletedEvent only removes the item from
 * the adapter and does not reach the presenter. Views, adapter and presenter are built in
 * onActivityCreated, which runs before onResume, and are released in onDestroyView.
 */
package com.prirovik.musicvideo.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.events.VideoDeletedEvent;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.videos.adapters.MyVideosAdapter;
import com.prirovik.musicvideo.videos.presenters.MyVideosPresenter;
import com.prirovik.musicvideo.videos.presenters.MyVideosPresenterImpl;
import com.prirovik.musicvideo.videos.views.MyVideosView;
import com.prirovik.musicvideo.widgets.prompt.DataEmptyView;
import com.prirovik.musicvideo.widgets.prompt.LoadProgressView;
import com.prirovik.musicvideo.widgets.tab.TabFragment;

import java.util.List;

public class MyVideosFragment extends TabFragment implements MyVideosView {

    private LoadProgressView loadProgressView;
    private GridView gridView;
    private DataEmptyView emptyView;

    private MyVideosAdapter adapter;
    private MyVideosPresenter presenter;

    /**
     * Opens the preview for the tapped item with the my-video source string; unlike the local
     * grid, no negative-position check is made.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MyVideo video = adapter.getVideo(position);
            PreviewActivity.start(getActivity(), video, "FROM_MY_VIDEO");
        }
    };

    public static MyVideosFragment newInstance() {
        return new MyVideosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_videos, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedExtraState) {
        super.onActivityCreated(savedExtraState);

        initViews();
    }

    private void initViews() {
        findViews();

        // Runs after findViews so the adapter and views exist before any presenter callback
        // touches them.
        initPresenter();
    }

    private void findViews() {
        gridView = getView().findViewById(R.id.my_videos_grid_view);

        gridView.setOnItemClickListener(itemClickListener);

        adapter = new MyVideosAdapter(getActivity());
        gridView.setAdapter(adapter);

        emptyView = getView().findViewById(R.id.data_empty);
        loadProgressView = getView().findViewById(R.id.load_progress);
    }

    private void initPresenter() {
        Bus.register(this);

        // The presenter gets only the view and no Context, and no load is started here; the first
        // load comes from onResume.
        presenter = new MyVideosPresenterImpl(this);
    }

    /**
     * presenter is always set here because onActivityCreated runs first. Reloading on every resume
     * keeps the grid current when the user comes back to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        //从后台刷新
        presenter.loadVideos();
    }

    /**
     * Touches only the adapter, which matches entries by file path, and then refreshes the empty
     * view.
     */
    public void onEventMainThread(VideoDeletedEvent event) {
        adapter.removeVideo(event.getVideo());

        updateEmptyView();
    }

    @Override
    public void showLoading() {
        loadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<MyVideo> videos) {
        loadProgressView.setVisibility(View.GONE);

        adapter.setVideos(videos);

        // The empty view appears when the delivered list is empty or null, since getCount then
        // returns 0.
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what initPresenter set up; both are created again if the view is recreated.
        Bus.unregister(this);
        presenter.destroy();
    }

    @Override
    public String getTitle() {
        return MusicVideoApplication.getInstance().getString(R.string.my_videos);
    }
}
