/* Stand-in for OneSignal push (stubs/): init registers this device once with a new user id and
 * push token; idsAvailable hands them out on the main looper. */
package com.onesignal;

import android.content.Context;

import java.util.UUID;

import standin.MainThread;

public class OneSignal {
    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static String userId;
    private static String registrationId;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void idsAvailable(final IdsAvailableHandler handler) {
        MainThread.post(new Runnable() {
            public void run() {
                handler.idsAvailable(userId, registrationId);
            }
        });
    }

    public static class Builder {
        public void init() {
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                registrationId = "push:" + UUID.randomUUID();
            }
        }
    }
}
