/*
 * The contract for the main screen's presenter: start, a rating dialog shown on a given Activity,
 * and a hot flag that can be set, cleared and queried.
 */
package com.prirovik.musicvideo.main.presenter;

import android.app.Activity;

public interface MainPresenter {

    void start();

    void showRatingDialog(Activity activity);

    void clearHotFlag();

    void setHotFlag();

    boolean isHotFlagSet();
}
