/*
 * Starts AppActivity through GameTestBase and checks the state its onCreate leaves behind. It then
 * destroys the activity and checks that billing and the Facebook banners are released.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.AdView;

import java.util.Collections;

import org.junit.Test;

public class AppActivityTest extends GameTestBase {

    @Test
    public void startSetsEveryPartGoingAndDestroyReleasesThem() {
        assertSame(activity, Global.getGlobalContext());
        assertTrue(StorePay.getInstance().isGooglePlaySetup);
        // At start the layout holds just the two Facebook banners: bottom first and hidden, top
        // shown. The TouTiao video has already loaded and reported Pre_Success.
        assertEquals(2, layout.getChildCount());
        AdView bottomBanner = (AdView) layout.getChildAt(0);
        AdView topBanner = (AdView) layout.getChildAt(1);
        assertEquals(View.GONE, bottomBanner.getVisibility());
        assertEquals(View.VISIBLE, topBanner.getVisibility());
        assertEquals(Collections.singletonList(ad(GoogleAdSdk.AdParentType.Ad_TuTiaoType, GoogleAdSdk.AdType.Ad_VideoType,
                GoogleAdSdk.AdStatusType.Ad_Status_Pre_Success)), scripts());

        controller.pause().stop().destroy();
        // Code 1 removes a banner while the SDK lives, so two children left after destroy show
        // that it no longer touches the layout.
        FacebookAdSdk.getInstance().hideOrShowBanner(GoogleAdSdk.AdType.Ad_BannerBottomType.nCode, "1");
        assertEquals(2, layout.getChildCount());
        assertNull(StorePay.getInstance().mHelper);
    }
}
