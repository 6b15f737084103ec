/*
 * Music picker that shows tabs in a main container and slides a detail pane over them for a chosen
 * category or for search. Category fragments report back through CategoryListener, which picks the
 * music or dubs detail fragment to match. The search icon in the title bar opens the search
 * fragment in the same pane. Back closes an open pane before it finishes the activity. A selection
 * arrives on the event bus as a MusicSelectedEvent and goes back to the caller as the activity
 * result.
 */
package com.prirovik.musicvideo.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.analytics.SearchTracker;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.base.BaseAppCompatActivity;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.music.events.MusicSelectTracker;
import com.prirovik.musicvideo.music.events.MusicSelectedEvent;
import com.prirovik.musicvideo.music.fragments.CategoryFragment;
import com.prirovik.musicvideo.music.fragments.DetailFragment;
import com.prirovik.musicvideo.music.fragments.DubsCategoryFragment;
import com.prirovik.musicvideo.music.fragments.DubsFragment;
import com.prirovik.musicvideo.music.fragments.LocalFragment;
import com.prirovik.musicvideo.music.fragments.MusicCategoryFragment;
import com.prirovik.musicvideo.music.fragments.MusicFragment;
import com.prirovik.musicvideo.music.fragments.SearchMusicFragment;
import com.prirovik.musicvideo.widgets.tab.TabFragment;
import com.prirovik.musicvideo.widgets.tab.TabView;
import com.prirovik.musicvideo.widgets.titlebar.BackTitleImageTitleBar;

public class MusicActivity extends BaseAppCompatActivity implements CategoryFragment
        .CategoryListener {

    /**
     * Holds the tabs; animated away and made invisible while a detail pane is open, then made
     * visible again by closeDetail.
     */
    private LinearLayout mainContainer;

    private BackTitleImageTitleBar titleBar;


    private TabView tabView;


    /**
     * Non-null while a detail pane is open; onBackPressed uses it to choose between closing the
     * pane and finishing.
     */
    private DetailFragment detailFragment;

    /**
     * Hosts the detail fragment; made visible when a pane opens and invisible once the close
     * animation ends.
     */
    private LinearLayout detailContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        initContent();
    }

    private void initContent() {
        initViews(); //init view
        initTabs();

    }

    private void initViews() {
        setContentView(R.layout.activity_music);
        mainContainer = findViewById(R.id.main_container);

        titleBar = findViewById(R.id.main_title_bar);
        titleBar.setTitle(getResources().getString(R.string.main_pick_up_music_title));
        titleBar.setBackClickListener(new BackTitleImageTitleBar.BackClickListener() {
            @Override
            public void onClick(View titleBar) {
                onBackPressed();
            }
        });

        titleBar.setImage(R.mipmap.widget_title_bar_search);
        titleBar.setImageClickListener(new BackTitleImageTitleBar.ImageClickListener() {
            @Override
            public void onClick(View image) {
                showSearch();
            }
        });


        //tabs
        tabView = findViewById(R.id.main_tab_view);

        detailContainer = findViewById(R.id.detail_container);
    }

    private void initTabs() {
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives selections.
        Bus.register(this);

        // Tab order is dubs categories, music categories, then local music.
        TabFragment[] fragmentArray = new TabFragment[]{DubsCategoryFragment.newInstance(),
                MusicCategoryFragment.newInstance(), LocalFragment.newInstance()
        };

        tabView.setup(this, fragmentArray, 1);
    }


    /**
     * The request code comes back to the caller's onActivityResult; the home screen uses 1.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MusicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCategorySelected(AudioCategory category, CategoryFragment fragment) {

        // The detail type follows the tab that raised the callback: music categories open
        // MusicFragment, dubs categories open DubsFragment.
        if (fragment instanceof MusicCategoryFragment) {
            detailFragment = MusicFragment.newInstance(category);
        } else if (fragment instanceof DubsCategoryFragment) {
            detailFragment = DubsFragment.newInstance(category);
        }
        detailContainer.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the pane, so only one detail fragment lives
        // there at a time.
        transaction.replace(R.id.detail_container, detailFragment);
        transaction.commit();

        Animation mainAnimation = AnimationUtils.loadAnimation(this, R.anim.music_open_main);
        mainContainer.startAnimation(mainAnimation);

        Animation detailAnimation = AnimationUtils.loadAnimation(this, R.anim.music_open_category);
        detailAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tabs are hidden only after the slide ends, so they stay on screen during the
                // change and don't draw under the pane afterward.
                mainContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        detailContainer.startAnimation(detailAnimation);
        new MusicSelectTracker().trackSelection();
    }

    public void showSearch() {
        SearchTracker.track();
        detailContainer.setVisibility(View.VISIBLE);

        // Search uses the same pane and the same open animations as a category, so closeDetail
        // handles both.
        detailFragment = SearchMusicFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detail_container, detailFragment);
        transaction.commit();

        Animation mainAnimation = AnimationUtils.loadAnimation(this, R.anim.music_open_main);
        mainContainer.startAnimation(mainAnimation);

        Animation detailAnimation = AnimationUtils.loadAnimation(this, R.anim.music_open_category);
        detailAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        detailContainer.startAnimation(detailAnimation);

        new MusicSelectTracker().trackSelection();
    }

    @Override
    public void onBackPressed() {
        // With a pane open, back closes it instead of leaving; a second back then finishes.
        if (detailFragment != null) {
            closeDetail();
        } else {
            finish();
        }
    }

    private void closeDetail() {
        detailFragment.close();
        // Dropping the reference makes the next back press finish the activity.
        detailFragment = null;
        // Any running open animations are cancelled before the close animations start, and the
        // tabs are shown again because the open path left them invisible.
        detailContainer.clearAnimation();

        mainContainer.clearAnimation();
        mainContainer.setVisibility(View.VISIBLE);

        Animation mainAnimation = AnimationUtils.loadAnimation(this, R.anim.music_close_main);
        mainContainer.startAnimation(mainAnimation);

        Animation detailAnimation = AnimationUtils.loadAnimation(this, R.anim.music_close_category);
        detailAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only at the end of the close slide, so the pane stays visible while it
                // animates out.
                detailContainer.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        detailContainer.startAnimation(detailAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bus.unregister(this);
    }

    public void onEventMainThread(MusicSelectedEvent event) {
        Intent intent = new Intent();
        // The key MUSIC and RESULT_OK are what the caller reads in its onActivityResult to pass
        // the audio on.
        intent.putExtra("MUSIC", event.getAudio());
        setResult(RESULT_OK, intent);
        finish();
    }
}
