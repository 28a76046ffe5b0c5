/*
 * Reads the device id from Settings.Secure and never returns null.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.provider.Settings;

public class CommonUtils {
    /**
     * The device's ANDROID_ID, or "" when it has none, so that it adds nothing to OnlyUUID's seed.
     */
    public static String getAndroidID(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidID == null ? "" : androidID;
    }
}
