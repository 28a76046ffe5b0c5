// Stand-in for the analytics service's event API: an event is only written to the log.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

    public static void setRegister(String method, boolean success) {
        Log.i("EventUtils", "register method=" + method + " success=" + success);
    }
}
