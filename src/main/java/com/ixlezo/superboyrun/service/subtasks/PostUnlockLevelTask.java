/*
 * Posts a score_type with the user identifiers to the post-unlock-level URL on a worker thread and
 * logs the reply. The JSON result goes to ScoreService as a POST_UNLOCK_LEVEL event.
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

public class PostUnlockLevelTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public PostUnlockLevelTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * pParams order is fb_app_id, fb_user_id, score_type; fewer than three values makes the index
	 * access throw inside the try, which yields null.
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
			dataDict.put("score_type", pParams[2]);
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getPostUnlockLevelUrl(), 
                    dataDict);
			Log.i(getClass().getSimpleName(),jobj.toString());
			
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(),
                    "Error occurred while retrieving PostHighScoresTask.", e);
        }

        return jobj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Main-thread callback; a failed post still fires the event, carrying null.
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.POST_UNLOCK_LEVEL, null, result);
        _service.fireActionListeners(se);
    }
}
