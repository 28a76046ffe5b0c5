/*
 * Wraps Facebook Audience Network ads for four slots (bottom banner, top banner, interstitial and
 * rewarded video) behind one lazily created instance, and reports every ad event through
 * GoogleAdSdk.makeAdJson. Each report carries the Facebook parent code, the slot's AdType code and
 * a status code, followed by 0 and an empty string. initializeContext must run first, because
 * every ad object is built with that Context. Next, initAdView builds each slot and attaches
 * banners to the shared FrameLayout. preLoadAdWithType then starts a slot's load, and the show
 * methods present the interstitial or video only once it has loaded. onDestroy releases all four
 * ad objects and nulls their fields.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.EnumSet;

public class FacebookAdSdk {
    /**
     * Shared by the static entry points, which reach the ad objects through getInstance rather
     * than a passed reference.
     */
    private static FacebookAdSdk mInstace = null;
    /**
     * Read by every init method when it constructs an ad object, so it must be set before any of
     * them runs.
     */
    private Context mContext;
    private AdView mAdView;
    private AdView mAdTopView;
    private RewardedVideoAd rewardedVideoAd;
    private InterstitialAd interstitialAd;
    /**
     * The same placement id is passed to all four ad objects.
     */
    private static final String YOUR_PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FacebookAdSdk getInstance() {
        if (mInstace == null) {
            mInstace = new FacebookAdSdk();
        }
        return mInstace;
    }

    public void initializeContext(Context context) {
        this.mContext = context;
    }

    /**
     * Kept so that hideOrShowBanner can rebuild or remove banners later without the caller passing
     * the layout again.
     */
    FrameLayout mLayout;
    /**
     * Chooses one builder by slot type. An AdType outside these four only records the layout.
     */
    public void initAdView(FrameLayout layout,GoogleAdSdk.AdType adType) {
        mLayout = layout;
        if(adType == GoogleAdSdk.AdType.Ad_BannerBottomType){
            initBannerAdView(layout,adType);
            // The first bottom banner starts hidden. Only a rebuild through hideOrShowBanner with
            // "0" creates a view that is not set to GONE.
            mAdView.setVisibility(View.GONE);
        }else if(adType == GoogleAdSdk.AdType.Ad_BannerTopType){
            initBannerAdTopView(layout,adType);
        }else if(adType == GoogleAdSdk.AdType.Ad_InterstitialTopType){
            initInterstitialAdView(layout,adType);
        }else if(adType == GoogleAdSdk.AdType.Ad_VideoType){
            initVideoAdView(layout,adType);
        }
    }

    /**
     * Any previous bottom banner is taken out of the layout and destroyed before a new one takes
     * the field, so only one view shows and reports for this slot.
     */
    public void initBannerAdView(FrameLayout layout,GoogleAdSdk.AdType adType) {
        if(mAdView!=null) {
            layout.removeView(mAdView);
            mAdView.destroy();
            mAdView = null;
        }
        // The banner spans the full width at the SDK's 50-high banner size, because of
        // MATCH_PARENT and BANNER_HEIGHT_50.
        mAdView = new AdView(mContext, YOUR_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the view to the bottom edge of the FrameLayout.
        buttonParams.gravity = Gravity.BOTTOM;
        layout.addView(mAdView, buttonParams);
        // Each callback maps one SDK event to a status for this slot: error gives Failed, load
        // gives Loaded and impression gives Pre_Success. Clicks report nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Failed.nCode,0,"");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Loaded.nCode,0,"");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Pre_Success.nCode,0,"");
            }
        });
    }

    public void initBannerAdTopView(FrameLayout layout,GoogleAdSdk.AdType adType) {
        if(mAdTopView!=null) {
            layout.removeView(mAdTopView);
            mAdTopView.destroy();
            mAdTopView = null;
        }
        mAdTopView = new AdView(mContext, YOUR_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // No gravity is set, so the FrameLayout places this banner at its top. That placement is
        // the only layout difference from the bottom banner.
        layout.addView(mAdTopView, buttonParams);
        mAdTopView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Failed.nCode,0,"");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Loaded.nCode,0,"");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Pre_Success.nCode,0,"");

            }
        });
    }

    /**
     * Each call replaces interstitialAd with a new, unloaded object. preLoadAdWithType must load
     * it before showInterstitialAd will show anything.
     */
    public void initInterstitialAdView(FrameLayout layout,GoogleAdSdk.AdType adType) {
            interstitialAd = new InterstitialAd(mContext, YOUR_PLACEMENT_ID);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Display maps to Open and dismissal maps to Closed. Loaded, Failed and
                    // Pre_Success follow the same mapping as the banners.
                    GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Open.nCode,0,"");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Closed.nCode,0,"");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Failed.nCode,0,"");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Loaded.nCode,0,"");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Pre_Success.nCode,0,"");
                }
            });
        }

    public void initVideoAdView(FrameLayout layout,GoogleAdSdk.AdType adType) {
        // Like the interstitial, this replaces rewardedVideoAd with an unloaded object that needs
        // preLoadAdWithType before showVideoAd.
        rewardedVideoAd = new RewardedVideoAd(mContext, YOUR_PLACEMENT_ID);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // Completion is the only event reported as OnReward. Closing reports Closed
                // separately, so closing a video that never completed sends no reward status.
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_OnReward.nCode,0,"");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Pre_Success.nCode,0,"");
            }

            @Override
            public void onRewardedVideoClosed() {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Closed.nCode,0,"");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Failed.nCode,0,"");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_FacebookType.nCode,adType.nCode, GoogleAdSdk.AdStatusType.Ad_Status_Loaded.nCode,0,"");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

        });
    }


    /**
     * Only requests an ad into the already attached view, so mAdView must be non-null. That means
     * initBannerAdView has run and no "1" hide has destroyed the view since.
     */
    public void showBannerAd() {
        // Load a banner ad.
        mAdView.loadAd();
    }
    public void showBannerTopAd() {
        // Load a banner ad.
        mAdTopView.loadAd();
    }
    /**
     * Shows the ad only if the object exists and its load has finished. Otherwise it only logs,
     * and no status is reported to the game.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.e("yw","interstitialAd not ready to show");
        }
    }
    /**
     * Follows the same rule as showInterstitialAd: a missing or still-loading video is logged and
     * not shown.
     */
    public void showVideoAd() {
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
            Log.e("yw","VideoAd not loaded. Click load to request an ad.");
        }else{
            rewardedVideoAd.show();
        }
    }

    /**
     * Called statically with the slot code as a decimal string, which Integer.valueOf parses and
     * unboxes for each == comparison. A non-numeric string throws NumberFormatException. Each
     * branch uses the object built by the matching init method.
     */
    public static void preLoadAdWithType(String adType){
        if(Integer.valueOf(adType)==GoogleAdSdk.AdType.Ad_InterstitialTopType.nCode){
            // CacheFlag.VIDEO asks the SDK to also cache the interstitial's video media while
            // loading.
            FacebookAdSdk.getInstance().interstitialAd.loadAd(
                    EnumSet.of(CacheFlag.VIDEO));
        }else if(Integer.valueOf(adType)==GoogleAdSdk.AdType.Ad_VideoType.nCode){
            FacebookAdSdk.getInstance().rewardedVideoAd.loadAd(
                    false);
        // Attaches user and reward strings to the rewarded video right after the load request.
        FacebookAdSdk.getInstance().rewardedVideoAd.setRewardData(
                new RewardData(
                        "YOUR_USER_ID",
                        "YOUR_REWARD"));
        }else if(Integer.valueOf(adType)==GoogleAdSdk.AdType.Ad_BannerBottomType.nCode){
            // For banners, preloading is the load itself, into the view initAdView already
            // attached.
            FacebookAdSdk.getInstance().showBannerAd();
        }else if(Integer.valueOf(adType)==GoogleAdSdk.AdType.Ad_BannerTopType.nCode){
            FacebookAdSdk.getInstance().showBannerTopAd();
        }
    }

    /**
     * Destroys each existing ad object and nulls its field, so later guards see null. Banner views
     * are not removed from mLayout here.
     */
    public void onDestroy(){
        if(mAdView!=null) {
            mAdView.destroy();
            mAdView = null;
        }
        if(mAdTopView!=null) {
            mAdTopView.destroy();
            mAdTopView = null;
        }
        if(interstitialAd!=null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if(rewardedVideoAd!=null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    /**
     * isHide "0" builds a fresh banner, which still needs a load to appear. "1" removes and
     * destroys the banner, and other values do nothing. mLayout must already be set by an earlier
     * initAdView.
     */
    public void hideOrShowBanner(int adType, String isHide) {
        // Integer.valueOf(isHide) runs before either comparison, so a non-numeric isHide throws
        // NumberFormatException. An adType matching neither banner code does nothing.
        if(adType == GoogleAdSdk.AdType.Ad_BannerBottomType.nCode) {
            if (Integer.valueOf(isHide)==0) {
                // Rebuilding goes through initBannerAdView, which first removes and destroys any
                // current bottom banner.
                FacebookAdSdk.getInstance().initBannerAdView(mLayout,GoogleAdSdk.AdType.Ad_BannerBottomType);
            } else if (Integer.valueOf(isHide)==1) {
                if (null != mAdView) {
                    mLayout.removeView(mAdView);
                    mAdView.destroy();
                    mAdView = null;
                }
            }
        }else if(adType == GoogleAdSdk.AdType.Ad_BannerTopType.nCode) {
            if (Integer.valueOf(isHide)==0) {
                FacebookAdSdk.getInstance().initBannerAdTopView(mLayout,GoogleAdSdk.AdType.Ad_BannerTopType);
            } else if (Integer.valueOf(isHide)==1) {
                if (null != mAdTopView) {
                    mLayout.removeView(mAdTopView);
                    mAdTopView.destroy();
                    mAdTopView = null;
                }
            }
        }
    }

}
