// Stand-in for the TT ad SDK's dislike dialog: only its callback.
package com.bytedance.sdk.openadsdk;

/**
 * Declares no dialog methods, unlike the real dislike interface.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
