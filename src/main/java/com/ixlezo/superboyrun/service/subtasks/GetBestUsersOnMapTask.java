/*
 * Posts five caller-supplied values plus fixed app fields to the best-users-on-map URL from
 * MyAppConfig on a worker thread. The JSON result is reported to ScoreService as a
 * GET_BEST_USERS_ON_MAP event from onPostExecute.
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

public class GetBestUsersOnMapTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public GetBestUsersOnMapTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * Parameter order is fb_app_id, fb_user_id, device_id, token, gift_type; a missing index
	 * throws inside the try, is logged, and the task yields null.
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
			dataDict.put("token", pParams[3]);
			dataDict.put("gift_type", pParams[4]);
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getGetBestUsersOnMapUrl(), 
                    dataDict);
			
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(),
                    "Error occurred while retrieving GetBestUsersOnMapTask.", e);
        }

        return jobj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.GET_BEST_USERS_ON_MAP, null, result);
        _service.fireActionListeners(se);
    }
}
