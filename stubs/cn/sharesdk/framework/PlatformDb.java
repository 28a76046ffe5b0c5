// Stand-in for a ShareSDK platform's account store. A key that was not put here is read from the
// system property sharesdk.<platform name>.<key> (userId, userName, userIcon, userGender).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final String mPlatformName;
    private final Map<String, String> mValues = new HashMap<>();

    PlatformDb(String platformName) {
        mPlatformName = platformName;
    }

    public void put(String key, String value) {
        mValues.put(key, value);
    }

    public String get(String key) {
        String value = mValues.get(key);
        return value != null ? value : System.getProperty("sharesdk." + mPlatformName + "." + key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserIcon() {
        return get("userIcon");
    }

    public String getUserGender() {
        return get("userGender");
    }
}
