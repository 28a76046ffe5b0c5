// Stand-in for the TT ad SDK's banner: a plain orange bar that reads "Ad". A click on it stands
// for its dislike icon.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final TextView mBannerView;
    private AdInteractionListener mListener;

    TTBannerAd(Context context) {
        mBannerView = new TextView(context);
        mBannerView.setText("Ad");
        mBannerView.setTextColor(Color.BLACK);
        mBannerView.setBackgroundColor(0xFFFF8C00);
        mBannerView.setGravity(Gravity.CENTER);
    }

    public View getBannerView() {
        return mBannerView;
    }

    /** There is one placeholder, so nothing to slide between. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setShowDislikeIcon(final TTAdDislike.DislikeInteractionCallback callback) {
        // A click here never reaches onAdClicked, so this banner reports no ad clicks.
        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSelected(0, "dislike");
            }
        });
    }

    /** Shown means in a layout. */
    void reportShown() {
        if (mListener != null && mBannerView.getParent() != null) {
            mListener.onAdShow(mBannerView, INTERACTION_TYPE_BROWSER);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
