/*
 * Fragment base whose getTitle supplies the label that TabView puts on this page's tab.
 */
package com.prirovik.musicvideo.widgets.tab;

import android.support.v4.app.Fragment;

/**
 * A page of a TabView; its title is asked before the fragment is attached.
 */
public abstract class TabFragment extends Fragment {

    public abstract String getTitle();
}
