/*
 * Uploads a score payload by posting score_json with the user identifiers to the post-high-scores
 * URL in the background. The logged JSON reply is handed to ScoreService as a POST_HIGHSCORES
 * event.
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

public class PostHighScoresTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public PostHighScoresTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * pParams[2] is sent unchanged as score_json, so the caller must serialize the scores to a
	 * string first; the order is fb_app_id, fb_user_id, score_json.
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
			dataDict.put("score_json", pParams[2]);
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getPostHighScoresUrl(), 
                    dataDict);
			// Logs the server reply at info level before checking for cancellation.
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
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.POST_HIGHSCORES, null, result);
        _service.fireActionListeners(se);
    }
}
