package com.ixlezo.superboyrun.notify;

/**
 * Shared key strings. Changing a value loses access to anything already stored under the old key.
 */
public class GCMPreferences {
	// flag to check google play service connection for use google cloud message
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    // flag to check token sent to server
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    // define key for token store in shared preferences
    public static final String GCM_TOKEN = "gcmToken";
}
