/*
 * Defines the integer codes for ad placement, network and status. It turns each ad event into one
 * JSON object that is passed to the JS function adStatusCallBack. The call is queued on the GL
 * thread of the activity held in Global, so Global must be set before any event.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The codes that ad events carry, and the one way they reach the game: makeAdJson sends them to the
 * JS function adStatusCallBack.
 */
public class GoogleAdSdk {
    private static GoogleAdSdk mInstace = null;

    /**
     * Placement codes 1 to 4, sent to JS as adType.
     */
    public enum AdType {
        Ad_BannerBottomType(1), Ad_BannerTopType(2), Ad_InterstitialTopType(3), Ad_VideoType(4);

        public final int nCode;

        AdType(int nCode) {
            this.nCode = nCode;
        }
    }

    /**
     * The network that reported, sent as parentType: 1 for Facebook, 2 for TouTiao.
     */
    public enum AdParentType {
        Ad_FacebookType(1), Ad_TuTiaoType(2);

        public final int nCode;

        AdParentType(int nCode) {
            this.nCode = nCode;
        }
    }

    /**
     * Event codes sent as status, from 0 for a failed load to 6 for a completed reward.
     */
    public enum AdStatusType {
        Ad_Status_Failed(0), Ad_Status_Loaded(1), Ad_Status_Pre_Success(2), Ad_Status_Open(3),
        Ad_Status_Closed(4), Ad_Status_OnReward(5), Ad_Status_RewardCompleted(6);

        public final int nCode;

        AdStatusType(int nCode) {
            this.nCode = nCode;
        }
    }

    public static GoogleAdSdk getInstance() {
        if (mInstace == null) {
            mInstace = new GoogleAdSdk();
        }
        return mInstace;
    }

    /**
     * Android's JSONObject keeps insertion order. So makeAdJson(2, 4, 2, 0, "") sends
     * adStatusCallBack({"parentType":2,"adType":4,"status":2,"rewardAmount":0,"rewardType":""}). A
     * null rewardType leaves that key out.
     */
    public void makeAdJson(int parentType, int adType, int status, int rewardAmount, String rewardType) {
        JSONObject allJson = new JSONObject();
        try {
            allJson.put("parentType", parentType);
            allJson.put("adType", adType);
            allJson.put("status", status);
            allJson.put("rewardAmount", rewardAmount);
            allJson.put("rewardType", rewardType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The script is queued, not run, and reaches JS only when the GL thread takes the
        // Runnable, after this method returns.
        final String adResult = allJson.toString();
        ((Cocos2dxActivity) Global.getGlobalContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("adStatusCallBack(" + adResult + ")");
            }
        });
    }
}
