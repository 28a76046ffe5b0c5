/*
 * Connects in-app billing through IabHelper to the JavaScript game layer. One shared instance
 * holds the helper, the setup flag, and the current SKU and developer payload. initGoldContext
 * stores the global context and starts helper setup. queryAppPayWithProductId parses the script's
 * JSON, stores the SKU and payload, and launches the purchase flow. A successful purchase is
 * consumed, and payCompletion then calls back into script on the GL thread. The host activity must
 * forward onActivityResult and call onDestory, and all toasts are posted to the UI thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class StorePay {
	public static final String TAG = "StorePay";
	/**
	 * This request code goes to launchPurchaseFlow, and handleActivityResult matches it when the
	 * host forwards results.
	 */
	public static final int RC_REQUEST = 10001;
	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	public IabHelper mHelper;
	/**
	 * Becomes true only in a successful setup callback. Until then buyProduct just shows a toast.
	 */
	public boolean isGooglePlaySetup = false;

	private static StorePay mInstace = null;

	/**
	 * Every purchase request overwrites SKU and the payload. Callbacks read SKU when they run, not
	 * when the purchase started.
	 */
	private String SKU = "";
	private String mDeveloperPayload =  "";

    /**
     * The instance is created on the first call and reused afterwards. Both static entry points go
     * through it.
     */
    public static StorePay getInstance() {
        if (mInstace == null) {
            mInstace = new StorePay();
        }
        return mInstace;
    }

    public static String udidUser() {
        // Uses the global context, so initGoldContext must have run first.
        String uuid = OnlyUUID.getLocalUUID(Global.getGlobalContext());
        Log.e("TAG", "udidUser "+ uuid);
        return uuid;
    }

    /**
     * Expects {"productId":..., "payload":...}. If payload is missing, getString throws after
     * productId is set, so the purchase still launches with that productId and an empty payload.
     */
    public static void  queryAppPayWithProductId(String jsonValue) {
        String productId = "";
        String payload = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonValue);
            productId = jsonObject.getString("productId");
            payload = jsonObject.getString("payload");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", "productId "+ productId);
        StorePay.getInstance().SKU = productId;
        StorePay.getInstance().mDeveloperPayload = payload;

        StorePay.getInstance().buyProduct();
    }

	public void initLabHelper() {
		// Setup is asynchronous. Purchases requested before onIabSetupFinished see
		// isGooglePlaySetup as false.
		mHelper = new IabHelper(Global.getGlobalContext(),base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.e("TAG","onIabSetupFinished "+result.getMessage());
				if (!result.isSuccess()) {
					Log.e("TAG","Problem setting up In-app Billing: " + result.getMessage());
				} else {
					isGooglePlaySetup = true;
					if (mHelper == null){
						
					}
				
				}

			}
		});
	}
	private IabHelper.QueryInventoryFinishedListener
			mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				Log.e(TAG, "Failed to queryinventory: " + result);
				return;
			} else {
				// Consumes whatever purchase the inventory holds for SKU "43", passing null
				// purchase data and signature on to payCompletion.
				Purchase consumeAdPurchase = inventory.getPurchase("43");
				consumeProduct( consumeAdPurchase,false,
						"支付成功","支付失败", null,null);
			}

		}
	};
	private void buyProduct(){
		try{
			if (!isGooglePlaySetup) {
				showUIToast("支付启动异常");
			}else{

				// The global context is cast to Activity, so it must be the hosting activity.
				mHelper.launchPurchaseFlow((Activity) Global.getGlobalContext(),
						SKU, RC_REQUEST,
						new IabHelper.OnIabPurchaseFinishedListener() {
							public void onIabPurchaseFinished(IabResult result,
															  Purchase purchase, String purchaseData, String dataSignature) {
								Log.e(TAG,"onIabPurchaseFinished---result: "+result.getMessage());
								// Only response 0 leads to consumption. Every other code just
								// shows a toast.
								if (result.getResponse() == 7) {
									Log.e("PayMethodActivity",
											"Error purchasing: " + result);
									showUIToast("由于已经拥有该商品，购买失败");
									return;
								}else if(result.getResponse() == 2){
									showUIToast("网络连接丢失");
								}else if (result.getResponse() == 0) {
									Log.d(TAG, "Purchase successful.");
									// If SKU changed after the flow was launched, the purchase is
									// neither consumed nor reported.
									if (purchase.getSku().equals(SKU)) {
										consumeProduct(purchase,false,
												"支付成功","支付失败",  purchaseData,dataSignature);
									}

								}else{
									showUIToast("支付失败");
								}

							}
						},mDeveloperPayload);
			}

		}catch (IabHelper.IabAsyncInProgressException e){
			e.printStackTrace();
			showUIToast("支付失败");
		}
	}
	/**
	 * With needNext false, tipmsg1 is shown before payCompletion. With true, no toast appears and
	 * any exception is rethrown as a RuntimeException.
	 */
	private void consumeProduct(Purchase purchase,final boolean needNext,
								final String tipmsg1,final String tipmsg2, final String purchaseData,final String dataSignature){
		try{
			mHelper.consumeAsync(purchase,
					new IabHelper.OnConsumeFinishedListener() {
						public void onConsumeFinished(final Purchase purchase, IabResult result) {
							// After onDestory mHelper is null, so late consume callbacks are
							// dropped.
							if (mHelper == null)
								return;
							if (result.isSuccess()) {
								Log.e(TAG,"Problem setting up In-app Billing: " + result);
								if (!needNext) {
									showUIToast(tipmsg1);
									payCompletion(purchase,purchaseData,dataSignature);
								} else {
									try {
										payCompletion(purchase,purchaseData,dataSignature);
									} catch (Exception e) {
										throw new RuntimeException(e);
									}
								}
							} else {
								showUIToast(tipmsg2);
							}
						}
					});
		}catch (IabHelper.IabAsyncInProgressException e){
			e.printStackTrace();
			showUIToast(tipmsg2);
		}
	}

	/**
	 * Reports the current SKU field, not the purchase's own SKU. With SKU "44" the script receives
	 * completeTransactionWithPurchase({"paylaod":"44"}).
	 */
	public void payCompletion(Purchase purchase, String purchaseData, String dataSignature) {
        JSONObject allJson = new JSONObject();
        try {
            allJson.put("paylaod",SKU);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String payResult = allJson.toString();
		Log.e(TAG,"purchaseData"+purchaseData+"dataSignature:--"+dataSignature);
		((Cocos2dxActivity)Global.getGlobalContext()).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("completeTransactionWithPurchase(" + payResult + ")");
			}
		});
	}


	/**
	 * Must be called from the host activity's onActivityResult, or the helper never finishes the
	 * purchase flow.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Nulling mHelper after dispose makes the consume callback's null check ignore late results.
     */
    public void onDestory(){
        if (mHelper != null){
            try {
                mHelper.dispose();
            }catch (IabHelper.IabAsyncInProgressException e){
                e.printStackTrace();
            }
        }
        mHelper = null;
    }

    /**
     * Setup always runs on the shared instance, whichever instance this method is called on.
     */
    public void initGoldContext(Context mTContext){
        Global.setGlobalContext(mTContext);
        getInstance().initLabHelper();
    }

    /**
     * Posting to the UI thread lets billing callbacks show toasts from any thread.
     */
    public void showUIToast(final String toastStr) {
        ((Cocos2dxActivity) Global.getGlobalContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Global.getGlobalContext(), toastStr, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void testPay() {
	    showSingleListDialog();
    }


    /**
     * Choosing entry n sets SKU to item[n], so index 2 gives "45". The payload becomes a fixed
     * prefix followed by n, and then a normal purchase starts.
     */
    public void showSingleListDialog() {
        // The builder is given the global context, so that context must be an Activity to show a
        // dialog.
        AlertDialog.Builder singList_dialogBuilder = new AlertDialog.Builder(Global.getGlobalContext());
        singList_dialogBuilder.setTitle("测试pay");
        singList_dialogBuilder.setIcon(android.R.drawable.btn_star);
        final String[] item = {"43", "44", "45", "46", "47", "48", "49", "50", "51", "52"};
        singList_dialogBuilder.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StorePay.getInstance().SKU = item[which];
                StorePay.getInstance().mDeveloperPayload = "20180730" + which;
                StorePay.getInstance().buyProduct();
            }
        });
        AlertDialog alertDialog =singList_dialogBuilder.create();
        alertDialog.show();
    }
}
