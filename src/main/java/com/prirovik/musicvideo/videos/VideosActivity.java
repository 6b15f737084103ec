/*
 * Hosts two video tabs, the user's videos and local videos, under a title bar whose back button
 * finishes the activity. onCreate builds the title bar first, because setupTitleBar also sets the
 * content view and finds the tab view that setupTabs then fills.
 */
package com.prirovik.musicvideo.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.base.BaseAppCompatActivity;
import com.prirovik.musicvideo.widgets.tab.TabFragment;
import com.prirovik.musicvideo.widgets.tab.TabView;
import com.prirovik.musicvideo.widgets.titlebar.BackTextTitleBar;

public class VideosActivity extends BaseAppCompatActivity {

    private BackTextTitleBar titleBar;
    private TabView tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        setupTitleBar();

        setupTabs();
    }


    private void setupTitleBar() {
        // Must come before every findViewById below and before setupTabs, which relies on tabView.
        setContentView(R.layout.activity_videos);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setText(getResources().getString(R.string.main_videos_title));

        titleBar.setBackClickListener(new BackTextTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

        tabView = findViewById(R.id.tab_view);
    }

    private void setupTabs() {
        // MyVideosFragment fills slot 0 and LocalVideosFragment slot 1 of the array handed to
        // tabView.
        TabFragment[] fragments = new TabFragment[2];

        fragments[0] = MyVideosFragment.newInstance();
        fragments[1] = LocalVideosFragment.newInstance();

        tabView.setup(this, fragments, 0);
    }

    /**
     * Starts this activity with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VideosActivity.class));
    }
}
