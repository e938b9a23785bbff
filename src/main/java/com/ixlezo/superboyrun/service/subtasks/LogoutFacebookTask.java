/*
 * Posts the user and device identifiers to the logout URL from MyAppConfig in the background. The
 * server reply is reported to ScoreService as a LOGOUT_FACEBOOK event.
 */
package com.ixlezo.superboyrun.service.subtasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixlezo.superboyrun.common.MyAppConfig;
import com.ixlezo.superboyrun.event.ScoreEvent;
import com.ixlezo.superboyrun.service.ScoreService;
import com.ixlezo.superboyrun.utils.ReqResService;

import java.util.HashMap;

import org.json.JSONObject;

public class LogoutFacebookTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public LogoutFacebookTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * pParams order is fb_app_id, fb_user_id, device_id; with fewer than three values the access
	 * throws inside the try and the task returns null.
	 */
	protected JSONObject doInBackground(String... pParams) {

        JSONObject jobj = null;
	
        if (isCancelled()) {
            return jobj;
        }

        try {
			HashMap<String, String> dataDict = new HashMap<String,String>();
			dataDict.put("app_tag","super_boy_run");
			dataDict.put("app_version", "1");
			dataDict.put("app_api_secret_key", "YOUR_APP_API_SECRET_KEY");
			dataDict.put("fb_app_id", pParams[0]);
			dataDict.put("fb_user_id", pParams[1]);
			dataDict.put("device_id", pParams[2]);

			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getLogoutFBUrl(), 
                    dataDict);
			
            // A cancel during the post returns null; AsyncTask then calls onCancelled, so
            // listeners never hear about a cancelled logout.
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(),
                    "Error occurred while retrieving sync data.", e);
        }

        return jobj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.LOGOUT_FACEBOOK, null, result);
        _service.fireActionListeners(se);
    }
}
