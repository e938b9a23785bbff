/*
 * Launcher screen that loads shared resources, sets up the image loader, reschedules a repeating
 * broadcast alarm, and then hands off to GameActivity. When a connection exists, it registers
 * itself as the listener for the launcher's config request and starts that request. doAction
 * receives the reply, records in InstantData.isGotConfig whether a result arrived, then opens the
 * game and finishes. Without a connection, it sets the flag to false and goes straight to the
 * game.
 */
package com.ixlezo.superboyrun;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixlezo.superboyrun.common.Constants;
import com.ixlezo.superboyrun.common.InstantData;
import com.ixlezo.superboyrun.event.GenericEvent;
import com.ixlezo.superboyrun.event.GetConfigEvent;
import com.ixlezo.superboyrun.listener.GetConfigListener;
import com.ixlezo.superboyrun.notify.RemindPlayGameReceiver;
import com.ixlezo.superboyrun.service.GetConfigService;
import com.ixlezo.superboyrun.utils.ConnectionUtils;
import com.ixlezo.superboyrun.utils.ResourceUtil;

public class GameLauncherActivity extends Activity implements GetConfigListener{

	private PendingIntent reminderIntent;

    private GetConfigService getConfigService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);

		initResource();
		ImageLoader _imageLoader = ImageLoader.getInstance();
		// ImageLoader is a shared singleton, so it is configured only on the first launch in the
		// process and left as is after that.
		if (_imageLoader != null && !_imageLoader.isInited()) {
			_imageLoader
					.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		//---------------- Remind to play game feature--------------------
		cancelRemindPlayGame();
		// The period is in seconds. With 86400 the first broadcast fires one day from now and then
		// repeats daily.
		remindPlayGame(Constants.PERIOD_TIME_REMIND_PLAY);

        if (getConfigService == null) {
            getConfigService = new GetConfigService();
			if (ConnectionUtils.isConnected(this) ) {
				getConfigService.addActionListener(GetConfigEvent.GET_CONFIG_FROM_LAUNCHER_ACTIVITY, this);
				// The reply arrives later in doAction, and this activity stays open until then.
				getConfigService.getConfig(GetConfigEvent.GET_CONFIG_FROM_LAUNCHER_ACTIVITY, null);
			} else {
				// Offline, no config is requested, so later code sees the flag as false.
				InstantData.isGotConfig = false;

				Intent intent = new Intent(this, GameActivity.class);
				startActivity(intent);
				finish();
			}
        }


	}

	private void initResource(){
		ResourceUtil.init(this.getResources());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void Rate() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					this,
					getResources().getString(R.string.unable_to_reach_market),
					Toast.LENGTH_LONG).show();
		}
	}

	public void cancelRemindPlayGame() {
		Intent myIntent = new Intent(this, RemindPlayGameReceiver.class);
		// The intent target and request code 0 match remindPlayGame, so this PendingIntent matches
		// the one scheduled there and cancel removes that alarm.
		reminderIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(reminderIntent);
	}

	public void remindPlayGame(int remindInterval) {
		Intent myIntent = new Intent(this, RemindPlayGameReceiver.class);
		reminderIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(reminderIntent);
		// Seconds become milliseconds through int arithmetic. For example, 86400 * 1000 =
		// 86,400,000, which fits in an int.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + remindInterval * 1000,
				remindInterval * 1000, reminderIntent);

	}


    @Override
    public void doAction(GenericEvent event) {
        // Only events of the launcher's own type are handled, and the type is compared ignoring
        // case.
        if (event.getEventType().equalsIgnoreCase(GetConfigEvent.GET_CONFIG_FROM_LAUNCHER_ACTIVITY)) {
            // A null result counts as a failed config fetch.
            if (event.getResult() == null) {
				InstantData.isGotConfig = false;
			} else {
				InstantData.isGotConfig = true;
			}

			Intent intent = new Intent(this, GameActivity.class);
			startActivity(intent);
			finish();
        }
    }
}
