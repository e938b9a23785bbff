/*
 * Posts a gift_type query to the get-friend-request URL in the background. The JSON response is
 * passed to ScoreService as a GET_FRIEND_REQUEST ScoreEvent from onPostExecute.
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

public class GetFriendRequestTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public GetFriendRequestTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * Needs three parameters, fb_app_id, fb_user_id and gift_type, in that order; with fewer, the
	 * out-of-bounds access is caught below and null is returned.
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
			dataDict.put("gift_type", pParams[2]);
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getGetFriendRequestUrl(), 
                    dataDict);
			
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
        // Runs on the main thread after doInBackground; the event fires even when result is null,
        // so listeners must handle that case.
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.GET_FRIEND_REQUEST, null, result);
        _service.fireActionListeners(se);
    }
}
