/*
 * Connects the game to the openadsdk advertising library for reward videos and bottom banners.
 * initializeContext must run first: it sets up the library and creates mTTAdNative, which every
 * load uses. A loaded reward video is kept in mttRewardVideoAd until showVideoAd plays it once.
 * Banners are added to the bottom of the stored FrameLayout. Each library callback is turned into
 * a status report through GoogleAdSdk.makeAdJson, passing the TouTiao parent type, an ad type code
 * and a status code, which is how the rest of the game learns of loads, shows, closes, failures
 * and rewards.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TouTiaoAdSdk {

    /**
     * Set in initializeContext and used only there, to create the loader and request permissions.
     */
    TTAdManager adManager;

    /**
     * Must be the Cocos2dxActivity, because showVideoAd casts it to that type when playing a
     * video.
     */
    public Context mContext;
    private TTAdNative mTTAdNative;
    /**
     * Host layout for banners, replaced by initAdView and setBannerVisible. A banner load callback
     * adds to whatever layout is stored when it arrives, not when it was requested.
     */
    FrameLayout mLayout;

    /**
     * Sent as the user ID in every reward video request. It stays empty unless a caller assigns
     * it.
     */
    public String user_id = "";

    // 头条视频广告
    public final static String App_TT_Video_ID = "YOUR_TT_VIDEO_CODE_ID";
    // 头条banner广告
    public final static String App_TT_banner_ID = "YOUR_TT_BANNER_CODE_ID";

    //单例
    private static TouTiaoAdSdk mInstace = null;

    /**
     * Creates the instance on first call. Its fields stay null until initializeContext is called
     * on it.
     */
    public static TouTiaoAdSdk getInstance() {
        if (mInstace == null) {
            mInstace = new TouTiaoAdSdk();
        }
        return mInstace;
    }


    /**
     * Must run before any load or show. Until it does, mTTAdNative is null and every load call
     * throws NullPointerException.
     */
    public void initializeContext(Context context) {
        mContext = context;
        // 初始化广告 SDK
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")   //媒体ID
                .useTextureView(false)    //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("土耳其方块消消乐")               //appname
                .titleBarTheme(1)   //落地页主题
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)  //是否在锁屏场景支持展示广告落地页
                .debug(true)  //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 3)  //允许直接下载的网络状态集合
                .supportMultiProcess(false)  //是否支持多进程
                .build());

        /**
         *注意：
         * TTAdSdk.getAdManager() 需要在 TTAdSdk.init()方法执行以后才能调用
         **/
        adManager = TTAdSdk.getAdManager();

        // The loader that every banner and reward video request goes through.
        mTTAdNative = adManager.createAdNative(mContext);

        adManager.requestPermissionIfNecessary(mContext);
    }


    /**
     * Only Ad_VideoType starts any work. The banner and interstitial types only store the layout.
     */
    public void initAdView(FrameLayout mLayout, GoogleAdSdk.AdType adType) {
        this.mLayout = mLayout;
        if (adType == GoogleAdSdk.AdType.Ad_BannerBottomType) {
        } else if (adType == GoogleAdSdk.AdType.Ad_BannerTopType) {
        } else if (adType == GoogleAdSdk.AdType.Ad_InterstitialTopType) {
        } else if (adType == GoogleAdSdk.AdType.Ad_VideoType) {
            //加载视频 AD
            initVideoAdView(mLayout, adType);
        }
    }

    /**
     * Preloads the video so that a later showVideoAd finds mttRewardVideoAd set and plays at once
     * instead of loading.
     */
    public void initVideoAdView(FrameLayout mLayout, GoogleAdSdk.AdType adType) {
        // The layout and adType arguments are ignored. Orientation is always passed as 1.
        loadVideoAd(App_TT_Video_ID, 1);
    }

    private FrameLayout mBannerContainer;
    /**
     * Banner currently added to mLayout. It is kept so it can be removed before a replacement is
     * added, on dislike, or when hidden.
     */
    View bannerView;

    /**
     * Requests a banner asynchronously and adds it when it arrives. Every report uses
     * Ad_BannerBottomType, whatever type the caller had in mind.
     */
    private void loadBannerAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(550, 257)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

            @Override
            public void onError(int code, String message) {
                // A load failure is only reported; nothing retries.
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                        GoogleAdSdk.AdType.Ad_BannerBottomType.nCode,
                        GoogleAdSdk.AdStatusType.Ad_Status_Failed.nCode, 0, "");
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // Loaded is reported before the null checks, so this report can arrive even when
                // no banner ends up shown.
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                        GoogleAdSdk.AdType.Ad_BannerBottomType.nCode,
                        GoogleAdSdk.AdStatusType.Ad_Status_Loaded.nCode, 0, "");
                if (ad == null) {
                    return;
                }
                // 如果运行时修改了布局，可以删除之前的ad然后再添加新的View
                mLayout.removeView(bannerView);
                //获取AD view
                bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                Log.e("yw", "tt--onBannerAdLoad" );
                //设置轮播的时间间隔
                ad.setSlideIntervalTime(30 * 1000);

                // Width is UIUtils.getScreenW and height is 0.15 of that width, truncated to int.
                // For example, a width of 1080 gives 1080 x 162.
                FrameLayout.LayoutParams fullScreenParams =
                        new FrameLayout.LayoutParams(UIUtils.getScreenW(mContext), (int) (UIUtils.getScreenW(mContext) * 0.15));
                // Pins the banner to the bottom edge of mLayout.
                fullScreenParams.gravity = Gravity.BOTTOM;
                mLayout.addView(bannerView, fullScreenParams);

                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Open is reported each time the library signals a show.
                        GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                                GoogleAdSdk.AdType.Ad_BannerBottomType.nCode,
                                GoogleAdSdk.AdStatusType.Ad_Status_Open.nCode, 0, "");
                    }
                });
                // When the user dislikes the banner, it is taken out of the layout and reported as
                // Closed. bannerView still refers to it afterwards.
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户点击dislike后，移除广告
                        mLayout.removeView(bannerView);

                        GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                                GoogleAdSdk.AdType.Ad_BannerBottomType.nCode,
                                GoogleAdSdk.AdStatusType.Ad_Status_Closed.nCode, 0, "");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    public void showBannerAd() {
        // Requests a fresh banner on every call; it appears only once the load callback runs.
        loadBannerAd(App_TT_banner_ID);
    }

    /**
     * With a loaded video, plays it and clears the field so the same ad is not shown twice.
     * Without one, this call only starts a load and shows nothing, so the caller must call again
     * after a load status arrives.
     */
    public void showVideoAd() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd((Cocos2dxActivity) mContext);
            mttRewardVideoAd = null;
        } else {
            loadVideoAd(App_TT_Video_ID, 1);
        }
    }

    //按类型预加载广告
    public static void preLoadAdWithType(String adType) {
        // Integer.valueOf throws NumberFormatException on a non-numeric adType. Only the video
        // code leads to any work.
        if (Integer.valueOf(adType) == GoogleAdSdk.AdType.Ad_InterstitialTopType.nCode) {

        } else if (Integer.valueOf(adType) == GoogleAdSdk.AdType.Ad_VideoType.nCode) {
            // Goes through getInstance because this method is static and mTTAdNative belongs to
            // the instance.
            getInstance().loadVideoAd(App_TT_Video_ID, 1);

        } else if (Integer.valueOf(adType) == GoogleAdSdk.AdType.Ad_BannerBottomType.nCode) {

        } else if (Integer.valueOf(adType) == GoogleAdSdk.AdType.Ad_BannerTopType.nCode) {

        }
    }

    //视频广告
    private void loadVideoAd(String codeId, int orientation) {

        //创建激励视频广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(getInstance().user_id)//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // Stores the ad, replacing any earlier unshown one. Listeners are attached now so that
            // reports fire later, during playback.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Open marks the start of playback, reached only through showVideoAd.
                        GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                                GoogleAdSdk.AdType.Ad_VideoType.nCode,
                                GoogleAdSdk.AdStatusType.Ad_Status_Open.nCode, 0, "");
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closed is sent when the player closes the video, whether or not a reward
                        // was granted.
                        GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                                GoogleAdSdk.AdType.Ad_VideoType.nCode,
                                GoogleAdSdk.AdStatusType.Ad_Status_Closed.nCode, 0, "");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("yw", "--rewardVideoAd complete--");

                        // RewardCompleted means playback finished. It is separate from OnReward,
                        // which depends on reward verification.
                        GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                                GoogleAdSdk.AdType.Ad_VideoType.nCode,
                                GoogleAdSdk.AdStatusType.Ad_Status_RewardCompleted.nCode, 0, "");
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors use the same Failed status as load errors, so the
                        // receiver cannot tell them apart by status alone.
                        GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                                GoogleAdSdk.AdType.Ad_VideoType.nCode,
                                GoogleAdSdk.AdStatusType.Ad_Status_Failed.nCode, 0, "");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                        Log.e("yw", "--onRewardVerify--");
                        // Only a verified reward is reported. A failed verification sends nothing,
                        // so the game sees Closed with no OnReward.
                        if (rewardVerify) {
                            GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                                    GoogleAdSdk.AdType.Ad_VideoType.nCode,
                                    GoogleAdSdk.AdStatusType.Ad_Status_OnReward.nCode, 0, "");
                        }

                    }
                });
                // All download callbacks are empty, so app-download progress is never reported to
                // the game.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            // Load errors are reported as Ad_Status_Failed, as with banner errors.
            @Override
            public void onError(int code, String message) {
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                        GoogleAdSdk.AdType.Ad_VideoType.nCode,
                        GoogleAdSdk.AdStatusType.Ad_Status_Failed.nCode, 0, "");
            }


            @Override
            public void onRewardVideoCached() {  //视频加载完成回调
                Log.e("yw", "\"rewardVideoAd video cached\"");

                // Pre_Success is the only status sent from the load stage on success.
                // onRewardVideoAdLoad itself sends none.
                GoogleAdSdk.getInstance().makeAdJson(GoogleAdSdk.AdParentType.Ad_TuTiaoType.nCode,
                        GoogleAdSdk.AdType.Ad_VideoType.nCode,
                        GoogleAdSdk.AdStatusType.Ad_Status_Pre_Success.nCode, 0, "");
            }
        });
    }

    /**
     * Pending loaded video. It is null until a load callback sets it and set back to null once
     * showVideoAd plays it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * An isShow of "1" reloads the banner, "0" removes it, and any other value does nothing. A
     * null isShow throws NullPointerException.
     */
    public void setBannerVisible(FrameLayout mLayout, int adType, String isShow) {
        this.mLayout = mLayout;

        // The current banner is removed before the new request, so nothing shows until the new
        // banner loads.
        if (isShow.equals("1")) {
            if (bannerView != null) {
                mLayout.removeView(bannerView);
            }
            loadBannerAd(App_TT_banner_ID);
        } else if (isShow.equals("0")) {
            // Removes the view but keeps bannerView, so the next load removes it again before
            // adding its replacement.
            mLayout.removeView(bannerView);
        }
    }
}
