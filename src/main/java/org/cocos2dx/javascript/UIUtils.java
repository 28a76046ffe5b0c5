/*
 * Gives the pixel width of the context's current display, which swaps with the height on rotation.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class UIUtils {
    /**
     * The screen width in pixels.
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
