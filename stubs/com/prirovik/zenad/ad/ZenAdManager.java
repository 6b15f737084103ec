// Stand-in for the maker's ad manager (com.prirovik.zenad): ad services are not rebuilt; it only
// counts the cross-promotion clicks it is told of.
package com.prirovik.zenad.ad;

import android.util.Log;

public final class ZenAdManager {

    private static final ZenAdManager INSTANCE = new ZenAdManager();

    private int clicks;

    private ZenAdManager() {
    }

    public static ZenAdManager getInstance() {
        return INSTANCE;
    }

    public void recordClick() {
        clicks++;
        Log.i("ZenAdManager", "click " + clicks);
    }
}
