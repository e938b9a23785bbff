/*
 * Downloads an image from a URL on a background thread and passes the decoded bitmap back to the
 * NotificationCreater that started the task. doInBackground fetches and decodes the image.
 * onPostExecute runs on the UI thread and calls sendNotify(Bitmap) only when the task wasn't
 * cancelled and a bitmap was produced, so a failed download posts no notification.
 */
package com.ixlezo.superboyrun.notify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetNotifyIconTask extends AsyncTask<String, Integer, Bitmap> {
	private final String TAG = "GetNotifyIconTask";
	NotificationCreater notificationCreater;
	
	public GetNotifyIconTask(NotificationCreater notificationCreater)
	{
		this.notificationCreater = notificationCreater;
	}
	
	@Override
	protected Bitmap doInBackground(String... pParams) {
        Log.i(TAG, "has _iconUrl " + pParams[0]);
        
        HttpURLConnection connection = null;
        InputStream input = null;
        URL url = null;
        Bitmap myBitmap = null;
        if (isCancelled())
        {
            return myBitmap;
        }
 
		try {
			// Only the first parameter is used as the URL. Any exception from here on is logged
			// and leaves myBitmap null.
			url = new URL(pParams[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			// decodeStream yields null for data that isn't a decodable image, and that case is
			// handled the same as a failed download.
			myBitmap = BitmapFactory.decodeStream(input);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error occurred while icon notify", e);
		} finally {
			// Runs whether or not decoding succeeded, so the connection is released on every path.
			if (connection != null) {
				connection.disconnect();
			}
		}
        
        return myBitmap;
    }
   
    @Override
    protected void onPostExecute(Bitmap pResult) {
        super.onPostExecute(pResult);
        try{
		    if(!isCancelled() && pResult != null)
		    {
		    	notificationCreater.sendNotify(pResult);
		    }
        }catch(Exception ex) { 
            Log.i("Push notification Error", "sendNotify failed", ex);
        } 
    }

}
