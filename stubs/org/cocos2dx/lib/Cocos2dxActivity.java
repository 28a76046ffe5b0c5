// Stand-in for the Cocos2d-x engine's activity: no GL view and no JS engine. Its content is a
// plain FrameLayout, and the main looper stands in for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        // The runnable runs on the UI thread, so view calls that would fail on the real GL thread
        // work here.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
