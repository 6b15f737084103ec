/*
 * Stacks a row of equal-width title views above a ViewPager that fills the rest of the height.
 * setup installs a FragmentPagerAdapter over the given array and builds one title per fragment.
 * The two are linked both ways: a tap on a title moves the pager, and a page change recolours the
 * titles through markSelected. The selected index passed to setup must lie within the array.
 */
package com.prirovik.musicvideo.widgets.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;

/**
 * A row of tab titles over a pager of TabFragments; a tap on a title shows its page.
 */
public class TabView extends LinearLayout {

    private final LinearLayout titles;
    private final ViewPager pager;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        // FragmentPagerAdapter tags its fragments with the container id, so the pager needs an id
        // before setup runs.
        pager.setId(R.id.music_tab_pager);
        // A height of 0 with weight 1 gives the pager all the height left under the titles.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setup(FragmentActivity activity, final TabFragment[] fragments, int selected) {
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // Keeps every page alive off screen, so each fragment is created once and is not rebuilt
        // while swiping.
        pager.setOffscreenPageLimit(fragments.length);
        titles.removeAllViews();
        for (int i = 0; i < fragments.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(fragments[i].getTitle());
            title.setGravity(Gravity.CENTER);
            // 12 dp of vertical padding, which is 24 px on a density-2 screen.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(0, padding, 0, padding);
            final int position = i;
            title.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 gives every title an equal share of the row.
            titles.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // This listener keeps the title colours in step with swipes as well as taps. Each call to
        // setup adds another one.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Jumps without animation. markSelected is also called directly, because selecting the
        // item that is already current, such as 0 on a fresh pager, may not fire onPageSelected.
        pager.setCurrentItem(selected, false);
        markSelected(selected);
    }

    private void markSelected(int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = (TextView) titles.getChildAt(i);
            // Only the title at the selected position gets the accent colour; all the others turn
            // dark gray.
            title.setTextColor(i == position ? Color.rgb(0xE0, 0x40, 0x60) : Color.DKGRAY);
        }
    }
}
