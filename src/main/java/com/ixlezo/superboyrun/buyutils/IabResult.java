package com.ixlezo.superboyrun.buyutils;

/**
 * Outcome of a billing operation: the response code (a billing service code, or one of
 * IabHelper's own negative codes) and a message for the log.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String toString() {
        return "IabResult: " + mMessage;
    }
}
