/*
 * Fetches one page of the friend list by posting identity fields plus nav_action and page_id to
 * the full-friends URL on a worker thread. The JSON page comes back to ScoreService as a
 * GET_FULL_FRIENDS event.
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

public class GetFullFriendsTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public GetFullFriendsTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * Expects fb_app_id, fb_user_id, device_id, nav_action and page_id; the last two pass through
	 * unchanged as strings for the server to interpret.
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
			dataDict.put("nav_action", pParams[3]);
			dataDict.put("page_id", pParams[4]);
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getGetFullFriendUrl(), 
                    dataDict);
			
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(),
                    "Error occurred while retrieving GetFullFriendsTask.", e);
        }

        return jobj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.GET_FULL_FRIENDS, null, result);
        _service.fireActionListeners(se);
    }
}
