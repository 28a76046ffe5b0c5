// Part of the Audience Network stand-in: what its full-screen ads share. A load is filled at once
// with a placeholder unless a test has called failLoadsForTests(true); then it reports an error.
package com.facebook.ads;

public abstract class PlaceholderAd implements Ad {
    static boolean sFailLoads = false;

    private boolean mLoaded = false;

    public static void failLoadsForTests(boolean fail) {
        sFailLoads = fail;
    }

    void fill(AdListener listener) {
        if (sFailLoads) {
            listener.onError(this, new AdError());
        } else {
            mLoaded = true;
            listener.onAdLoaded(this);
        }
    }

    /** A loaded ad can be shown once. */
    void use() {
        mLoaded = false;
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public void destroy() {
        mLoaded = false;
    }
}
