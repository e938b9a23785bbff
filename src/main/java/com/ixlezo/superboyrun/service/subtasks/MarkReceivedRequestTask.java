/*
 * Posts the same four fields as the accept task, but to the mark-received-request URL, on a worker
 * thread. The reply reaches ScoreService as a MARK_RECEIVED_FRIEND_REQUEST event.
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

public class MarkReceivedRequestTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public MarkReceivedRequestTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * pParams must be fb_app_id, fb_user_id, gift_type, from_friends in that order; a short array
	 * throws here, is logged, and null is returned.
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
			dataDict.put("from_friends", pParams[3]);
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getMarkReceivedRequestUrl(), 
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
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.MARK_RECEIVED_FRIEND_REQUEST, null, result);
        _service.fireActionListeners(se);
    }
}
