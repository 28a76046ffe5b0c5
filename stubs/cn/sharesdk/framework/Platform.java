// Stand-in for a ShareSDK platform: no network. authorize() signs in the account that the
// platform's PlatformDb holds; with no user id there it reports an error.
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final PlatformDb mDb;
    private PlatformActionListener mListener;
    private boolean mAuthValid = false;

    Platform(String name) {
        mDb = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isAuthValid() {
        return mAuthValid;
    }

    /**
     * Only clears the valid flag and ignores removeCookie; ShareSDK's removeAccount also wipes the
     * PlatformDb account and, when asked, cookies.
     */
    public void removeAccount(boolean removeCookie) {
        mAuthValid = false;
    }

    /** Single sign-on through the platform's app is not had here either way. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        if (TextUtils.isEmpty(mDb.getUserId())) {
            mListener.onError(this, ACTION_AUTHORIZING, new IllegalStateException("no account signed in"));
            return;
        }
        mAuthValid = true;
        mListener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
    }
}
