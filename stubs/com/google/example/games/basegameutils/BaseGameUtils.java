/* Stand-in for the Play Games sample helpers (stubs/): the stand-in client never fails to connect,
 * so there is nothing to resolve; errors are shown as a toast. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        Toast.makeText(activity, fallbackErrorMessage, Toast.LENGTH_LONG).show();
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        Toast.makeText(activity, activity.getString(errorDescription), Toast.LENGTH_LONG).show();
    }
}
