/*
 * Drives StorePay's purchase calls through IabHelper, whose answerPaidForTests switch decides
 * whether a purchase is paid. A paid purchase sends completeTransactionWithPurchase and a toast.
 * An unpaid one, or one without billing set up, sends no script and only a toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.IabHelper;

public class PurchaseTest extends GameTestBase {

    @Test
    public void unpaidPurchaseFailsAndCompletesNothing() {
        scripts();
        StorePay.queryAppPayWithProductId("{\"productId\":\"43\",\"payload\":\"p1\"}");
        assertEquals(0, scripts().size());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseIsConsumedAndCompleted() {
        IabHelper.answerPaidForTests(true);
        scripts();
        StorePay.queryAppPayWithProductId("{\"productId\":\"43\",\"payload\":\"p1\"}");
        // The script carries product id 43 under the key paylaod, not the request's payload p1.
        assertEquals(Collections.singletonList("completeTransactionWithPurchase({\"paylaod\":\"43\"})"), scripts());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseWithoutBillingSetupDoesNotStart() {
        IabHelper.answerPaidForTests(true);
        // Clearing the flag that start-up set makes the purchase refuse to start.
        StorePay.getInstance().isGooglePlaySetup = false;
        scripts();
        StorePay.queryAppPayWithProductId("{\"productId\":\"43\",\"payload\":\"p1\"}");
        assertEquals(0, scripts().size());
        assertEquals("支付启动异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testPayListsTheSkusAndAPickBuysIt() {
        IabHelper.answerPaidForTests(true);
        StorePay.getInstance().testPay();
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // The list holds ten product ids in order, so item 2 below buys 45.
        assertArrayEquals(new String[] {"43", "44", "45", "46", "47", "48", "49", "50", "51", "52"}, dialog.getItems());
        scripts();
        dialog.clickOnItem(2);
        assertEquals(Collections.singletonList("completeTransactionWithPurchase({\"paylaod\":\"45\"})"), scripts());
    }
}
