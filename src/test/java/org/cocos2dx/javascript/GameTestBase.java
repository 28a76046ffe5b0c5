/*
 * Gives each test a freshly started AppActivity and its engine frame, and turns off the
 * load-failure and payment switches afterwards. scripts and ad let tests compare the exact JS
 * calls the Java code queued.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.ads.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import util.IabHelper;

/** Starts AppActivity as Android does, and reads the scripts that Java sent to the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<AppActivity> controller;
    AppActivity activity;
    FrameLayout layout;

    @Before
    public void startGame() {
        // setup runs create, start, resume and visible, so onCreate's SDK and ad set-up has
        // already happened when a test starts.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        layout = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * These switches are static, so without this reset one test's setting would carry into later
     * tests.
     */
    @After
    public void restoreStandIns() {
        IabHelper.answerPaidForTests(false);
        PlaceholderAd.failLoadsForTests(false);
        TTAdSdk.failLoadsForTests(false);
    }

    /** The scripts evaluated since the last call, once the main looper (the GL thread) is idle. */
    static List<String> scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        // Each evaluated script is logged with tag JS; clearing the log afterwards makes every
        // call return only newer scripts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JS")) {
            scripts.add(item.msg);
        }
        ShadowLog.clear();
        return scripts;
    }

    /**
     * Expected script for an event with no reward, with keys in makeAdJson's order. For example,
     * ad(Ad_FacebookType, Ad_VideoType, Ad_Status_Loaded) is
     * adStatusCallBack({"parentType":1,"adType":4,"status":1,"rewardAmount":0,"rewardType":""}).
     */
    static String ad(GoogleAdSdk.AdParentType parent, GoogleAdSdk.AdType type, GoogleAdSdk.AdStatusType status) {
        return "adStatusCallBack({\"parentType\":" + parent.nCode + ",\"adType\":" + type.nCode + ",\"status\":"
                + status.nCode + ",\"rewardAmount\":0,\"rewardType\":\"\"})";
    }
}
