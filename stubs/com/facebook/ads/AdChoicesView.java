// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the "AdChoices" mark of an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /**
     * Ignores ad and expandable and shows fixed text, where the SDK's view shows the ad's
     * AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
