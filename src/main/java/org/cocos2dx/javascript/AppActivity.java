/*
 * Ties the singleton billing, login and ad helpers to this activity's lifecycle. onCreate hands
 * each helper this activity, then gives both ad networks every ad type and the engine's frame
 * layout. Activity results go to StorePay, and onDestroy releases StorePay and the Facebook ads
 * before the engine's own teardown.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets up billing, login and both ad networks, with every ad placement in the
 * engine's frame.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StorePay comes first because it puts this activity into Global, which GoogleAdSdk casts
        // to reach the GL thread whenever an ad reports.
        StorePay.getInstance().initGoldContext(this);
        GameLoginSdk.getInstance().initializeContext(this);
        FacebookAdSdk.getInstance().initializeContext(this);
        TouTiaoAdSdk.getInstance().initializeContext(this);
        for (GoogleAdSdk.AdType adType : GoogleAdSdk.AdType.values()) {
            FacebookAdSdk.getInstance().initAdView(mFrameLayout, adType);
            TouTiaoAdSdk.getInstance().initAdView(mFrameLayout, adType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StorePay.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        StorePay.getInstance().onDestory();
        FacebookAdSdk.getInstance().onDestroy();
        super.onDestroy();
    }
}
