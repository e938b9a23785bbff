/*
 * Checks in-app purchase answers that the game sends back as Unity messages, each package on its
 * own response method. When no paying store is registered, each of the three buys answers status
 * 401 after idle, and an offline buy answers 450 at once. `PayingBillingService` is bound for the
 * Play billing intent to make the game wait for a purchase result. A result whose signature isn't
 * made with the app's key is then refused with 401.
 */
package com.ixlezo.superboyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import host.Host;

import org.junit.Test;

public class BillingTest extends GameTestCase {
    /**
     * Request code the game expects for purchase results in `onActivityResult`. The forged result
     * below is delivered with it.
     */
    private static final int IAP_RESPONSE_ON_RESULT = 9010;

    @Test
    public void eachPackageIsAnsweredUnpaidOnItsOwnMethod() throws Exception {
        GameActivity game = launch();
        game.buyRemoveAdsPackage();
        game.buySkipLevelPackage();
        game.buyUnlimitedCheckpointPackage();
        Host.idle();
        // The status 401 means unpaid in these replies.
        assertEquals(401, reply("responseBuyRemoveAdsPackage").getInt("status"));
        assertEquals(401, reply("responseBuySkipLevelPackage").getInt("status"));
        assertEquals(401, reply("responseBuyUnlimitedCheckpointPackage").getInt("status"));
        // Exactly one skip-level reply, so the three buys don't answer on each other's methods.
        assertEquals(1, replies("responseBuySkipLevelPackage").size());
        Host.setOnline(false);
        game.buySkipLevelPackage();
        // The offline answer is checked without `Host.idle`, so it is sent during the buy call.
        assertEquals(450, reply("responseBuySkipLevelPackage").getInt("status"));
    }

    /** A store that takes payment: it hands out a buy intent for every item. */
    static class PayingBillingService extends IInAppBillingService.Stub {
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        /**
         * RESPONSE_CODE 0 is the billing OK code. Each buy intent's action carries the SKU, so
         * intents for different items differ.
         */
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            Bundle reply = new Bundle();
            reply.putInt("RESPONSE_CODE", 0);
            reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(Host.app(), 0, new Intent("buy " + sku), PendingIntent.FLAG_IMMUTABLE));
            return reply;
        }

        public int consumePurchase(int apiVersion, String packageName, String token) {
            return 0;
        }
    }

    @Test
    public void paidPurchaseNotSignedWithTheAppKeyIsRefused() throws Exception {
        // Registers the service for the billing bind intent aimed at the Play Store package, so
        // the game binds to it instead of finding no store.
        shadowOf(Host.app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "PayingBillingService"), new PayingBillingService());
        GameActivity game = launch();
        game.buySkipLevelPackage();
        Host.idle();
        // Once a buy intent is handed out, the game sends no reply yet: it waits for the purchase
        // result.
        assertTrue(replies("responseBuySkipLevelPackage").isEmpty());
        // The result claims success with a product and token, but its signature doesn't come from
        // the app's key.
        Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"superboyrun.skip_level\",\"purchaseToken\":\"t1\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVkIGJ5IG5vYm9keQ==");
        game.onActivityResult(IAP_RESPONSE_ON_RESULT, Activity.RESULT_OK, forged);
        Host.idle();
        assertEquals(401, reply("responseBuySkipLevelPackage").getInt("status"));
    }
}
