/*
 * Checks GameLoginSdk.gameLogin against the ShareSDK platforms whose PlatformDb the test fills.
 * The guest type answers with the device id. Each platform type answers its stored profile through
 * one loginSuccess script. A missing account, bad JSON or an unknown type answers nothing. jsToast
 * is checked too.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

    /** The JSON object that a loginSuccess('...') script hands to the game. */
    private static JSONObject answer(List<String> scripts) throws Exception {
        // Exactly one script must come back, so a doubled or missing answer fails here.
        assertEquals(scripts.toString(), 1, scripts.size());
        String script = scripts.get(0);
        assertTrue(script, script.startsWith("loginSuccess('") && script.endsWith("')"));
        // Cuts the 14-character loginSuccess(' prefix and the closing ') suffix, leaving the JSON
        // text.
        return new JSONObject(script.substring("loginSuccess('".length(), script.length() - 2));
    }

    private static Platform signedIn(String name, String userId, String gender) {
        Platform platform = ShareSDK.getPlatform(name);
        // removeAccount clears the valid flag, so the next login must authorize again; an empty
        // userId makes authorize report an error.
        platform.removeAccount(true);
        platform.getDb().put("userId", userId);
        // The apostrophe checks that the name is escaped inside the single-quoted JS string.
        platform.getDb().put("userName", "Li O'Neil");
        platform.getDb().put("userIcon", "icon-" + userId);
        platform.getDb().put("userGender", gender);
        return platform;
    }

    @Test
    public void guestLoginAnswersTheDeviceId() throws Exception {
        scripts();
        GameLoginSdk.gameLogin("{\"login_type\":\"2\"}");
        JSONObject answer = answer(scripts());
        // Login type 2 is the guest login, answered with udidUser's id and an empty profile.
        assertEquals(StorePay.udidUser(), answer.getString("userid"));
        assertEquals("", answer.getString("nickname"));
        assertEquals("1", answer.getString("channel_type"));
        assertEquals("2", answer.getString("device_type"));
    }

    @Test
    public void eachPlatformLoginAnswersItsProfileAlsoWhileStillAuthorized() throws Exception {
        String[][] logins = {{"0", GooglePlus.NAME}, {"1", Facebook.NAME}, {"3", Wechat.NAME}, {"4", QQ.NAME}};
        for (String[] login : logins) {
            for (String[] other : logins) {
                // Every platform first gets an empty id, so only the one under test can sign in
                // and the answer must come from it.
                signedIn(other[1], "", "m");
            }
            Platform platform = signedIn(login[1], "id-" + login[1], login[1].equals(QQ.NAME) ? "f" : "m");
            scripts();
            GameLoginSdk.gameLogin("{\"login_type\":\"" + login[0] + "\"}");
            List<String> scripts = scripts();
            assertTrue(scripts.get(0), scripts.get(0).contains("Li O\\'Neil"));
            JSONObject answer = answer(scripts);
            assertEquals("id-" + login[1], answer.getString("userid"));
            assertEquals("Li O'Neil", answer.getString("nickname"));
            assertEquals("icon-id-" + login[1], answer.getString("icon"));
            // Gender f maps to "1" and m to "0".
            assertEquals(login[1].equals(QQ.NAME) ? "1" : "0", answer.getString("gender"));
            assertTrue(platform.isAuthValid());

            // A second login while the account is still authorized must answer again.
            GameLoginSdk.gameLogin("{\"login_type\":\"" + login[0] + "\"}");
            assertEquals("id-" + login[1], answer(scripts()).getString("userid"));
            assertTrue(platform.isAuthValid());
        }
    }

    @Test
    public void noAccountBadJsonOrUnknownTypeAnswersNothing() {
        signedIn(Wechat.NAME, "", "m");
        scripts();
        // Wechat with an empty id errors in authorize, the next call is not JSON, and type 9 is
        // unknown; none of them sends a script.
        GameLoginSdk.gameLogin("{\"login_type\":\"3\"}");
        GameLoginSdk.gameLogin("{login_type");
        GameLoginSdk.gameLogin("{\"login_type\":\"9\"}");
        assertEquals(0, scripts().size());
    }

    @Test
    public void toastShowsTheMessageLongAndIgnoresBadJson() {
        GameLoginSdk.jsToast("{\"msg\":\"Saved\"}");
        scripts();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Text that is not JSON shows no toast, so the count stays at the first one.
        GameLoginSdk.jsToast("Saved");
        scripts();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
