// Stand-in for Audience Network's rewarded video: showing it reports the impression, the video
// watched through and closed, in that order.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlaceholderAd {
    private RewardedVideoAdListener mListener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(boolean withRewardCheck) {
        fill(mListener);
    }

    public void setRewardData(RewardData rewardData) {
    }

    /**
     * Runs even when no ad is loaded, while the real show() returns false in that case.
     */
    public void show() {
        use();
        mListener.onLoggingImpression(this);
        mListener.onRewardedVideoCompleted();
        mListener.onRewardedVideoClosed();
    }
}
