/*
 * Builds and posts a notification with a title, a message, a small drawable icon and a
 * PendingIntent. The notification dismisses itself on tap and plays the default notification
 * sound. sendNotify() posts at once when no icon URL was given. Otherwise it starts a
 * GetNotifyIconTask, which later calls sendNotify(Bitmap) on this same object to post the
 * notification with the downloaded image as its large icon.
 */
package com.ixlezo.superboyrun.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

/**
 * @brief create notification with startActivity for infoIntent
 */

public class NotificationCreater {
	private final String TAG = "NotificationCreater";
	private PendingIntent _intent;
	private Context _context;
	private String _title;
	private String _message;
	/**
	 * Chooses the path in sendNotify(): null posts immediately, and any other value triggers a
	 * download first.
	 */
	private String _iconUrl;
	private int _iconDrawable;

	
	public NotificationCreater(PendingIntent intent, Context context, String title, String message, String iconUrl, int iconDrawable) {
		this._intent = intent;
		this._context = context;
		this._title = title;
		this._message = message;
		this._iconUrl = iconUrl;
		this._iconDrawable = iconDrawable;
	}

	public void sendNotify() {
if(_iconUrl == null)
{
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		Notification notification = new NotificationCompat.Builder(_context)
				.setContentTitle(_title).setContentText(_message)
				.setSmallIcon(_iconDrawable)
				.setContentIntent(_intent).setAutoCancel(true)
				.setSound(alarmSound).build();
		NotificationManager mNotificationManager = (NotificationManager) _context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both paths use id -1, so a new notification from this class replaces the one already
		// showing instead of stacking.
		mNotificationManager.notify(-1, notification);
}
else
{
	Log.i(TAG, "has _iconUrl ");
	GetNotifyIconTask getNotifyIconTaskHandler = new GetNotifyIconTask(this);
	// Returns immediately. The notification appears only after the download finishes, and never if
	// the download yields no bitmap.
	getNotifyIconTaskHandler.execute(new String[] {_iconUrl});
}
	}
    public void sendNotify(Bitmap iconBitmap) {
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		Notification notification = new NotificationCompat.Builder(_context)
				.setContentTitle(_title).setContentText(_message)
				.setSmallIcon(_iconDrawable)
				.setLargeIcon(iconBitmap)
				.setContentIntent(_intent).setAutoCancel(true)
				.setSound(alarmSound).build();
		NotificationManager mNotificationManager = (NotificationManager) _context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(-1, notification);
	}
}
