// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so each script that
// Java hands to the game is written to the log under the tag "JS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("JS", script);
    }
}
