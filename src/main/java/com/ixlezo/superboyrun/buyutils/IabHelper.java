/*
 * Runs in-app billing against the service bound by the billing action and package. startSetup
 * binds and asks isBillingSupported, and only an answer of 0 sets mSetupDone, which
 * launchPurchaseFlow needs before it asks for a buy intent. launchPurchaseFlow stores the request
 * code and listener that handleActivityResult later matches, clears and answers with a verified
 * Purchase or an error code. consumeAsync calls the bound service on a new thread and posts its
 * answer through a main-looper Handler. Only one purchase flow is tracked: a second launch that
 * gets its buy intent replaces the stored code and listener.
 */
package com.ixlezo.superboyrun.buyutils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * In-app billing v3 helper over the Play Store's IInAppBillingService. startSetup binds the
 * service, launchPurchaseFlow starts the buy intent, handleActivityResult turns its result into a
 * verified Purchase, consumeAsync consumes off the main thread. Listeners are called on the main
 * thread. Every purchase is checked against the app's public key before it is reported.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    public static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * getResponseDesc names only 0, 1 and 3; every other code, the negative ones below included,
     * prints as its number.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_SETUP_NOT_DONE = -1009;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper, so consume results reach their listener on the main thread
     * whichever thread did the work.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    private boolean mSetupDone;
    /**
     * Starts at 0, so handleActivityResult also needs a stored listener before it claims a result.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /**
     * The listener is called later from onServiceConnected, or at once when bindService fails; if
     * the service never connects, it is not called at all.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A disconnect drops the service and the setup flag, so launchPurchaseFlow answers
                // -1009 until onServiceConnected runs again.
                mService = null;
                mSetupDone = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // Starts as unavailable, so a null interface reports 3 and an exception reports
                // -1001; in both cases mSetupDone stays false, as it does for any answer but 0.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (mService != null) {
                        response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (Exception e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
                listener.onIabSetupFinished(new IabResult(response,
                        mSetupDone ? "Setup successful." : "Error checking for billing v3 support."));
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // When the bind is refused, mService stays null and the listener hears 3 right away.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (!mSetupDone) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SETUP_NOT_DONE, "Billing is not set up."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            // A missing RESPONSE_CODE counts as OK, as it also does in handleActivityResult.
            int response = buyIntentBundle.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored only after the buy intent comes back OK, so failures go straight to the
            // listener and leave the earlier flow's state in place.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            Log.e(TAG, "launchPurchaseFlow " + sku, e);
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Returns false when the result is not the purchase flow's; otherwise reports it to the
     * purchase listener and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so a result is delivered once, and a listener that
        // launches a new flow keeps that flow's listener.
        mPurchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Cases in order: RESULT_OK with code 0 is verified; RESULT_OK with another code passes
        // that code on, so code 2 gives result 2; RESULT_CANCELED gives -1005 whatever the code;
        // any other result code gives -1008.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            Purchase purchase = null;
            try {
                // The Purchase is built only after the signature checks out; a missing key, data
                // or signature, a bad signature, or JSON that fails to parse all end in -1003.
                if (verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                    purchase = new Purchase(purchaseData);
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to parse purchase data.", e);
            }
            if (purchase == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
            } else {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Each call starts its own thread and checks only that a service is bound; a null service or
     * an empty token gives -1002 without a service call, and the result is posted to the listener
     * on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            public void run() {
                int response;
                try {
                    response = mService == null || TextUtils.isEmpty(purchase.getToken())
                            ? IABHELPER_BAD_RESPONSE
                            : mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                } catch (Exception e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // The message uses getSku, which is empty when the purchase JSON had no productId.
                final IabResult result = new IabResult(response, "Consuming " + purchase.getSku());
                mMainHandler.post(new Runnable() {
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * True only when the signature is a valid SHA1withRSA signature of the data under the
     * base64-encoded X.509 public key.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Null and empty inputs return false without touching the key.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the data string, so the data must be
            // passed as received; reformatting the JSON breaks the check.
            sig.update(signedData.getBytes("UTF-8"));
            // A key or signature that is not valid Base64, or a key that is not an X.509 RSA key,
            // throws and so returns false.
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Signature verification failed.", e);
            return false;
        }
    }

    /**
     * Used by IabResult to tag its message; for example, -1003 gives "-1003".
     */
    static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED: return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
            default: return String.valueOf(code);
        }
    }
}
