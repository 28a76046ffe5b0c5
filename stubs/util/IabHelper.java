// Stand-in for Google Play's in-app billing helper: no billing service is reached. Setup succeeds;
// a purchase answers unpaid (response 1) unless a test has called answerPaidForTests(true), and
// then it is paid (response 0) with a Purchase of the asked SKU; consuming a purchase succeeds.
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {

    private static boolean sAnswerPaid = false;

    private boolean mDebugLog = false;

    /**
     * The public key is ignored, so no purchase signature is checked in this stub.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Only a test's own call may make purchases answer paid. */
    public static void answerPaidForTests(boolean paid) {
        sAnswerPaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // Setup is not checked, while the real helper throws IllegalStateException when setup has
        // not finished.
        if (mDebugLog) {
            Log.d("IabHelper", "purchase " + sku + " request " + requestCode);
        }
        if (!sAnswerPaid) {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null, null, null);
            return;
        }
        JSONObject purchaseData = new JSONObject();
        try {
            purchaseData.put("productId", sku);
            purchaseData.put("developerPayload", extraData);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The signature is empty, while the real helper checks the purchase data against it with
        // the public key before it reports a purchase.
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku),
                purchaseData.toString(), "");
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        // Answers before returning, while the real helper consumes on a background thread.
        listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
    }

    /** Purchases are answered at once, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabAsyncInProgressException {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info, String purchaseData, String dataSignature);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public static class IabAsyncInProgressException extends Exception {
    }
}
