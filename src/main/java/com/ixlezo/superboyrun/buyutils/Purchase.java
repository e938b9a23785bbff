/*
 * Parses a purchase JSON for its SKU and consume token, keeping the string exactly as given.
 */
package com.ixlezo.superboyrun.buyutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it, once its signature is verified.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mToken;

    /**
     * Invalid JSON throws JSONException, which handleActivityResult reports as a verification
     * failure.
     */
    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mSku = o.optString("productId");
        // Takes "token", then "purchaseToken", else "": {"productId":"a","purchaseToken":"t"}
        // gives sku a and token t.
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}
