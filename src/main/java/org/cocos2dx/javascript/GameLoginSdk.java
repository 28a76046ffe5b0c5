/*
 * Handles player login requests from the game's JavaScript side and returns the result to it.
 * gameLogin parses a JSON request on the UI thread and either starts a ShareSDK platform
 * authorization or performs a visitor login. Both success paths build a JSON profile and call
 * loginSuccess('<json>') on the GL thread through Cocos2dxJavascriptJavaBridge. initializeContext
 * must receive the game's Cocos2dxActivity before any other call, because every path uses it for
 * threading and casts it to Cocos2dxActivity. jsToast shows a message taken from a JSON string in
 * the same way.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLoginSdk {
    private static GameLoginSdk mInstace = null;
    /**
     * Must be a Cocos2dxActivity: the success paths cast it to one to reach runOnGLThread.
     */
    private Activity activity;

    public static GameLoginSdk getInstance() {
        if (mInstace == null) {
            mInstace = new GameLoginSdk();
        }
        return mInstace;
    }

    public void initializeContext(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * login_type selects the path: "0", "1", "3" and "4" map to platforms and "2" is the visitor
     * login. Any other value does nothing. A malformed request or one without login_type makes the
     * JSON calls throw, and the exception is only printed.
     */
    public static void gameLogin(final String jsonObject) {
        getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("yw", "-----gameLogin-----");

                // login_type 0: google; 1: facebook; 2: visitors; 3:wc; 4:qq
                try {
                    JSONObject jObject = new JSONObject(jsonObject);
                    String loginType = jObject.getString("login_type");
                    if ("0".equals(loginType)) {
                        Platform googlePla = ShareSDK.getPlatform(GooglePlus.NAME);
                        GameLoginSdk.getInstance().loginAuthorize(googlePla);
                    } else if ("1".equals(loginType)) {
                        Platform facebookPla = ShareSDK.getPlatform(Facebook.NAME);
                        GameLoginSdk.getInstance().loginAuthorize(facebookPla);
                    } else if ("3".equals(loginType)) {
                        Platform wechatPla = ShareSDK.getPlatform(Wechat.NAME);
                        GameLoginSdk.getInstance().loginAuthorize(wechatPla);
                    } else if ("4".equals(loginType)) {
                        Platform qqPla = ShareSDK.getPlatform(QQ.NAME);
                        GameLoginSdk.getInstance().loginAuthorize(qqPla);
                    } else if("2".equals(loginType)) {
                        GameLoginSdk.getInstance().loginVisitorSuccess();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Records a "visitors" registration event. It then builds the profile with StorePay.udidUser
     * as the id, empty nickname, icon and gender, and the same fixed device_type "2" and
     * channel_type "1" as loginSuccess.
     */
    public void loginVisitorSuccess() {

        EventUtils.setRegister("visitors", true);
        String userId = StorePay.udidUser();
        String nickName = "";
        String icon = "";
        String gender = "";
        String device_type = "2";
        String channel_type = "1";
        JSONObject allJson = new JSONObject();
        try {
            allJson.put("userid", userId);
            allJson.put("nickname", nickName);
            allJson.put("icon", icon);
            allJson.put("gender", gender);
            allJson.put("channel_type", channel_type);
            allJson.put("device_type", device_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is placed between single quotes in the script, so the JS function receives
        // it as a string.
        final String loginResult = allJson.toString();
        ((Cocos2dxActivity) this.activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("loginSuccess('" + loginResult + "')");
            }
        });

    }

    /**
     * Reads the profile that ShareSDK stored in the platform's db after authorization completed.
     */
    public void loginSuccess(Platform platform) {
        String userId = platform.getDb().getUserId();
        String nickName = platform.getDb().getUserName();
        String icon = platform.getDb().getUserIcon();
        String gender = "";
        // Only "m" maps to "0". Any other value, including null, maps to "1".
        if ("m".equals(platform.getDb().getUserGender())) {
            gender = "0";
        } else {
            gender = "1";
        }
        String device_type = "2";
        String channel_type = "1";

        // Compares identity with the instances ShareSDK.getPlatform returns. Only WeChat and QQ
        // logins record a registration event; Google and Facebook logins record none.
        if (platform == ShareSDK.getPlatform(Wechat.NAME)) {
            EventUtils.setRegister(Wechat.NAME, true);
        } else if (platform == ShareSDK.getPlatform(QQ.NAME)) {
            EventUtils.setRegister(QQ.NAME, true);
        }

        JSONObject allJson = new JSONObject();
        try {
            allJson.put("userid", userId);
            allJson.put("nickname", nickName);
            allJson.put("icon", icon);
            allJson.put("gender", gender);
            allJson.put("channel_type", channel_type);
            allJson.put("device_type", device_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // escaped for use inside a single-quoted JS string literal
        final String loginResult = allJson.toString().replace("\\", "\\\\").replace("'", "\\'");
        ((Cocos2dxActivity) this.activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("loginSuccess('" + loginResult + "')");
            }
        });

    }

    /**
     * A null platform is ignored. The listener is set before authorize is called. An existing
     * valid authorization is cleared rather than reused, and authorize then runs anew.
     */
    public void loginAuthorize(Platform loginPlatform) {
        if (loginPlatform != null) {
            // Only onComplete reaches loginSuccess. onError just logs and onCancel is empty, so
            // the script gets no callback when a login fails or is cancelled.
            loginPlatform.setPlatformActionListener(new PlatformActionListener() {
                // 方法的返回信息

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    Log.e("yw", "onError");
                    String unionid = platform.getDb().get("id");
                    String usericon = platform.getDb().getUserName();
                    Log.e("yw", "login----GooglePlus--unionid" + usericon);
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    // 解析登录返回的数据
                    loginSuccess(platform);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
            if (loginPlatform.isAuthValid()) {
                loginPlatform.removeAccount(true);
            }
            loginPlatform.SSOSetting(false);
            loginPlatform.authorize();
        }
    }



    /**
     * Expects JSON with a "msg" key. Bad JSON or a missing key is printed and no toast appears;
     * otherwise the text is shown as a long toast on the UI thread.
     */
    public static void jsToast(final String msg) {
        Log.e("yw", "====jsToast===" + msg);
        getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jObject = new JSONObject(msg);
                    String msgStr = jObject.getString("msg");
                    Toast.makeText(getInstance().activity, msgStr, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
