/*
 * Posts user, device and token fields to the friend-unlock-level URL from MyAppConfig on a
 * background thread. The JSON reply is reported to ScoreService as a
 * GET_FRIEND_UNLOCK_LEVEL_ON_MAP event.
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

public class GetFriendUnlockLevelTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public GetFriendUnlockLevelTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * pParams order is fb_app_id, fb_user_id, device_id, token; no gift or score type is sent, and
	 * a short array is caught and logged.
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
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getGetFriendUnlockLevelUrl(), 
                    dataDict);
			
            // A cancel that lands while the post is in flight returns null, and AsyncTask routes
            // to onCancelled so no event is fired.
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(),
                    "Error occurred while retrieving GetFriendUnlockLevelTask.", e);
        }

        return jobj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.GET_FRIEND_UNLOCK_LEVEL_ON_MAP, null, result);
        _service.fireActionListeners(se);
    }
}
