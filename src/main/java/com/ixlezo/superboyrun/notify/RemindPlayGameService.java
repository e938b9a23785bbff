/*
 * A started service that handles each start command the same way. It builds a reminder
 * notification from a randomly chosen title and body in Constants, posts it only when a second
 * random draw falls below 15, and then stops itself. Tapping the notification opens
 * GameLauncherActivity. Binding is not supported, since onBind returns null.
 */
package com.ixlezo.superboyrun.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixlezo.superboyrun.GameLauncherActivity;
import com.ixlezo.superboyrun.R;
import com.ixlezo.superboyrun.common.Constants;
import com.ixlezo.superboyrun.utils.ExtraUtils;

public class RemindPlayGameService extends Service {

	String TAG = "RemindPlayGameService";
	private NotificationManager mManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "RemindPlayGameService:onStartCommand");
		mManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent launchIntent = new Intent(getApplicationContext(),
				GameLauncherActivity.class);
		// With CLEAR_TOP and SINGLE_TOP together, an existing GameLauncherActivity in the task is
		// brought to the front and receives the intent, rather than a new copy being stacked on
		// top.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, launchIntent, 0);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// One index selects both the title and the body, so the two stay paired. Both arrays need
		// an entry at every value randInt can return here.
		int randType = ExtraUtils.randInt(0, 2);
		Notification notification = new NotificationCompat.Builder(
				getApplicationContext())
				.setContentTitle(Constants.titleArr[randType])
				.setContentText(Constants.bodyArr[randType])
				.setSmallIcon(R.drawable.ic_stat_onesignal_default)
				.setContentIntent(pIntent).setAutoCancel(true)
				.setSound(alarmSound).build();

		// Only show the reminder some of the time
		if (ExtraUtils.randInt(10, 20) < 15){
			// Id 0 means a new reminder replaces any earlier one still showing.
			mManager.notify(0, notification);
		}

		// The work is done: stop. Not restarted if the process is killed. A skipped reminder simply
		// waits for the next broadcast.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
