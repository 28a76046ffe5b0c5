/*
 * Drives TouTiaoAdSdk and checks its adStatusCallBack scripts. The video preloaded at start-up is
 * shown once and then loaded again. The banner is sized from the screen width, docked at the
 * bottom and removed when clicked. setBannerVisible adds or removes one shared bannerView.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.cocos2dx.javascript.GoogleAdSdk.AdParentType.Ad_TuTiaoType;
import static org.cocos2dx.javascript.GoogleAdSdk.AdStatusType.*;
import static org.cocos2dx.javascript.GoogleAdSdk.AdType.*;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TouTiaoAdTest extends GameTestBase {

    @Test
    public void videoLoadedAtStartIsShownOnceThenLoadedAgain() {
        // AppActivity's start already loaded the video, so its Pre_Success is waiting before any
        // call.
        assertEquals(Collections.singletonList(ad(Ad_TuTiaoType, Ad_VideoType, Ad_Status_Pre_Success)), scripts());
        TouTiaoAdSdk.getInstance().showVideoAd();
        assertEquals(Arrays.asList(ad(Ad_TuTiaoType, Ad_VideoType, Ad_Status_Open),
                ad(Ad_TuTiaoType, Ad_VideoType, Ad_Status_RewardCompleted),
                ad(Ad_TuTiaoType, Ad_VideoType, Ad_Status_OnReward),
                ad(Ad_TuTiaoType, Ad_VideoType, Ad_Status_Closed)), scripts());
        // A second show plays nothing; the only script is Pre_Success from a fresh load.
        TouTiaoAdSdk.getInstance().showVideoAd();
        assertEquals(Collections.singletonList(ad(Ad_TuTiaoType, Ad_VideoType, Ad_Status_Pre_Success)), scripts());
    }

    @Test
    public void bannerShowsAtTheBottomUntilDisliked() {
        int children = layout.getChildCount();
        scripts();
        TouTiaoAdSdk.getInstance().showBannerAd();
        assertEquals(Arrays.asList(ad(Ad_TuTiaoType, Ad_BannerBottomType, Ad_Status_Loaded),
                ad(Ad_TuTiaoType, Ad_BannerBottomType, Ad_Status_Open)), scripts());
        View banner = layout.getChildAt(children);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, params.width);
        // The height is 15% of the screen width, truncated: a 480-pixel-wide screen gives 72.
        assertEquals((int) (screenWidth * 0.15), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);

        // A click dislikes the banner: the view leaves the layout and Closed is sent.
        banner.performClick();
        assertEquals(children, layout.getChildCount());
        assertEquals(Collections.singletonList(ad(Ad_TuTiaoType, Ad_BannerBottomType, Ad_Status_Closed)), scripts());
    }

    @Test
    public void bannerVisibilityAndFailedLoad() {
        int children = layout.getChildCount();
        // Here "1" shows, unlike Facebook's hideOrShowBanner where "1" removes; showing twice
        // still adds the view once.
        TouTiaoAdSdk.getInstance().setBannerVisible(layout, Ad_BannerBottomType.nCode, "1");
        TouTiaoAdSdk.getInstance().setBannerVisible(layout, Ad_BannerBottomType.nCode, "1");
        assertEquals(children + 1, layout.getChildCount());
        assertSame(TouTiaoAdSdk.getInstance().bannerView, layout.getChildAt(children));
        TouTiaoAdSdk.getInstance().setBannerVisible(layout, Ad_BannerBottomType.nCode, "0");
        assertEquals(children, layout.getChildCount());

        // A failed load reports Failed and adds no view.
        TTAdSdk.failLoadsForTests(true);
        scripts();
        TouTiaoAdSdk.getInstance().showBannerAd();
        assertEquals(Collections.singletonList(ad(Ad_TuTiaoType, Ad_BannerBottomType, Ad_Status_Failed)), scripts());
        assertEquals(children, layout.getChildCount());
    }
}
