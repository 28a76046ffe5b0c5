/*
 * Keeps one process-wide Context for static code that has none. It is null until setGlobalContext
 * runs, and GoogleAdSdk.makeAdJson casts it to Cocos2dxActivity.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the context that the static entry points work through. StorePay.initGoldContext sets it to
 * the running AppActivity.
 */
public class Global {
    public static final String PACKAGE_NAME = "org.cocos2dx.javascript";

    private static Context mGlobalContext;

    public static Context getGlobalContext() {
        return mGlobalContext;
    }

    public static void setGlobalContext(Context context) {
        mGlobalContext = context;
    }
}
