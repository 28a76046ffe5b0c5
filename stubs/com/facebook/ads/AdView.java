// Stand-in for Audience Network's banner: empty until a load fills it with a plain blue bar that
// reads "Ad" (unless a test has made loads fail); destroy() releases its listener and leaves
// taking it out of its layout to the caller.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final AdSize mAdSize;
    private AdListener mListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mAdSize = adSize;
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        // Answers before returning, while the real loadAd calls back after a network request.
        if (PlaceholderAd.sFailLoads) {
            mListener.onError(this, new AdError());
            return;
        }
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1877F2);
        setHeight((int) (mAdSize.height * getResources().getDisplayMetrics().density));
        mListener.onAdLoaded(this);
    }

    public void destroy() {
        mListener = null;
    }
}
