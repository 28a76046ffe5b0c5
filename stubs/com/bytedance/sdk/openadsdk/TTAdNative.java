// Stand-in for the TT ad SDK's loader: a banner load hands over a placeholder banner and reports
// it shown once the load callback has returned; a reward video load reports loaded, then cached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private static final int NO_FILL = -1;

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        if (TTAdSdk.sFailLoads) {
            listener.onError(NO_FILL, "no ad to fill");
            return;
        }
        final TTBannerAd ad = new TTBannerAd(mContext);
        // The listener is called before this method returns, while the real SDK answers only after
        // a network request.
        listener.onBannerAdLoad(ad);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad.reportShown();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (TTAdSdk.sFailLoads) {
            listener.onError(NO_FILL, "no ad to fill");
            return;
        }
        // Both callbacks run before this returns, while the real SDK calls them later.
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
