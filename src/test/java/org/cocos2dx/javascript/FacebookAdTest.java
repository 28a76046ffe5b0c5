/*
 * Drives FacebookAdSdk and checks the adStatusCallBack scripts each step sends. A video or
 * interstitial must be preloaded before it shows, and showing uses it up. Banners are replaced,
 * loaded and removed by code. Failed loads report Failed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.cocos2dx.javascript.GoogleAdSdk.AdParentType.Ad_FacebookType;
import static org.cocos2dx.javascript.GoogleAdSdk.AdStatusType.*;
import static org.cocos2dx.javascript.GoogleAdSdk.AdType.*;

import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.PlaceholderAd;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class FacebookAdTest extends GameTestBase {

    /**
     * preLoadAdWithType takes the code as a decimal string, as the JS side sends it; Ad_VideoType
     * gives "4".
     */
    private static String code(GoogleAdSdk.AdType type) {
        return String.valueOf(type.nCode);
    }

    @Test
    public void videoIsLoadedThenShownOnce() {
        // Discards the start-up scripts, such as TouTiao's Pre_Success, so only this test's events
        // are compared.
        scripts();
        FacebookAdSdk.preLoadAdWithType(code(Ad_VideoType));
        assertEquals(Collections.singletonList(ad(Ad_FacebookType, Ad_VideoType, Ad_Status_Loaded)), scripts());
        FacebookAdSdk.getInstance().showVideoAd();
        assertEquals(Arrays.asList(ad(Ad_FacebookType, Ad_VideoType, Ad_Status_Pre_Success),
                ad(Ad_FacebookType, Ad_VideoType, Ad_Status_OnReward),
                ad(Ad_FacebookType, Ad_VideoType, Ad_Status_Closed)), scripts());
        // Showing uses up the video, so a second show without a new preload sends nothing.
        FacebookAdSdk.getInstance().showVideoAd();
        assertEquals(0, scripts().size());
    }

    @Test
    public void interstitialIsLoadedThenShown() {
        scripts();
        // Shown before any preload, the interstitial sends nothing; all four events below come
        // from the load and the later show.
        FacebookAdSdk.getInstance().showInterstitialAd();
        FacebookAdSdk.preLoadAdWithType(code(Ad_InterstitialTopType));
        FacebookAdSdk.getInstance().showInterstitialAd();
        assertEquals(Arrays.asList(ad(Ad_FacebookType, Ad_InterstitialTopType, Ad_Status_Loaded),
                ad(Ad_FacebookType, Ad_InterstitialTopType, Ad_Status_Open),
                ad(Ad_FacebookType, Ad_InterstitialTopType, Ad_Status_Pre_Success),
                ad(Ad_FacebookType, Ad_InterstitialTopType, Ad_Status_Closed)), scripts());
    }

    @Test
    public void bannersAreRebuiltLoadedAndRemoved() {
        // Child 0 is the bottom banner that start-up left hidden.
        AdView hidden = (AdView) layout.getChildAt(0);
        // Code 0 shows: the hidden view is dropped and a fresh AdView is appended at the end.
        FacebookAdSdk.getInstance().hideOrShowBanner(Ad_BannerBottomType.nCode, "0");
        assertEquals(-1, layout.indexOfChild(hidden));
        AdView banner = (AdView) layout.getChildAt(layout.getChildCount() - 1);
        assertNotSame(hidden, banner);
        scripts();
        FacebookAdSdk.preLoadAdWithType(code(Ad_BannerBottomType));
        FacebookAdSdk.preLoadAdWithType(code(Ad_BannerTopType));
        assertEquals(Arrays.asList(ad(Ad_FacebookType, Ad_BannerBottomType, Ad_Status_Loaded),
                ad(Ad_FacebookType, Ad_BannerTopType, Ad_Status_Loaded)), scripts());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A loaded banner displays the text Ad.
        assertEquals("Ad", ((TextView) banner).getText().toString());

        FacebookAdSdk.getInstance().hideOrShowBanner(Ad_BannerBottomType.nCode, "1");
        assertEquals(-1, layout.indexOfChild(banner));
        FacebookAdSdk.getInstance().hideOrShowBanner(Ad_BannerTopType.nCode, "1");
        // Removing both leaves nothing, so the layout held only these two banners.
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void failedLoadIsReportedAndBadTypeThrows() {
        // The switch is static, and GameTestBase.restoreStandIns turns it off after each test.
        PlaceholderAd.failLoadsForTests(true);
        scripts();
        FacebookAdSdk.preLoadAdWithType(code(Ad_VideoType));
        FacebookAdSdk.preLoadAdWithType(code(Ad_BannerTopType));
        assertEquals(Arrays.asList(ad(Ad_FacebookType, Ad_VideoType, Ad_Status_Failed),
                ad(Ad_FacebookType, Ad_BannerTopType, Ad_Status_Failed)), scripts());
        // A code that is not a number fails parsing and throws instead of reporting an event.
        assertThrows(NumberFormatException.class, () -> FacebookAdSdk.preLoadAdWithType("video"));
    }
}
