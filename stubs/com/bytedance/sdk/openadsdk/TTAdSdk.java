// Stand-in for the TT ad SDK: no ad server is reached. Every load is filled at once with a plain
// placeholder unless a test has called failLoadsForTests(true); then it reports an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static boolean sFailLoads = false;

    private static TTAdManager sAdManager;

    public static void failLoadsForTests(boolean fail) {
        sFailLoads = fail;
    }

    public static void init(Context context, TTAdConfig config) {
        // The config is ignored, while the real SDK is set up from its app ID.
        sAdManager = new TTAdManager();
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
