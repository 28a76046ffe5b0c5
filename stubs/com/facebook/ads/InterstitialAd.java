// Stand-in for Audience Network's interstitial: showing it reports displayed, the impression and
// dismissed, in that order.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd extends PlaceholderAd {
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        fill(mListener);
    }

    /**
     * Runs even when no ad is loaded, while the real show() returns false in that case.
     */
    public void show() {
        use();
        mListener.onInterstitialDisplayed(this);
        mListener.onLoggingImpression(this);
        mListener.onInterstitialDismissed(this);
    }
}
