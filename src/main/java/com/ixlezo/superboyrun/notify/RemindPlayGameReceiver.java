/*
 * Handles any broadcast it receives by starting RemindPlayGameService, which decides whether a
 * reminder is shown. The incoming intent's contents are not read.
 */
package com.ixlezo.superboyrun.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RemindPlayGameReceiver extends BroadcastReceiver {

	String TAG = "RemindPlayGameReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "RemindPlayGameReceiver:onReceive");
		// Hand off to the service that shows the reminder notification
		Intent serviceIntent = new Intent(context, RemindPlayGameService.class);
		context.startService(serviceIntent);
	}

}
