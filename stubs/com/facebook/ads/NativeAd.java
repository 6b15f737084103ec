// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a native ad. No ad service is
// reached: loadAd() reports no fill through onError, unless a test called setTestAd(..), in which
// case that ad is delivered through onAdLoaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {

    private static String testTitle;
    private static String testCallToAction;

    private AdListener listener;
    private String title;
    private String callToAction;

    /**
     * Ignores context and placement id, which the SDK's NativeAd uses to request its ad.
     */
    public NativeAd(Context context, String placementId) {
    }

    /**
     * For tests: later loads deliver an ad with this title and call to action (null: no fill).
     */
    public static void setTestAd(String title, String callToAction) {
        testTitle = title;
        testCallToAction = callToAction;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String fillTitle = testTitle;
        final String fillCallToAction = testCallToAction;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fillTitle == null) {
                listener.onError(this, AdError.NO_FILL);
            } else {
                title = fillTitle;
                callToAction = fillCallToAction;
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Only sets a click listener, without the impression tracking the SDK's
     * registerViewForInteraction also starts.
     */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }
}
