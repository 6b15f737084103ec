// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the view that shows a native
// ad's media; with no media to load, it shows the ad's title.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MediaView extends TextView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the ad's title as text, where the SDK's MediaView shows the ad's image or video.
     */
    public void setNativeAd(NativeAd ad) {
        setText(ad.getAdTitle());
    }
}
