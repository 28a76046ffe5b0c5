// Stand-in for the TT ad SDK's manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The placeholders need no permission, so there is none to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
