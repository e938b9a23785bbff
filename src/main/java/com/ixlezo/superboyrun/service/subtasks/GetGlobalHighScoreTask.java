/*
 * Requests global high scores for one score_type from the MyAppConfig endpoint in the background.
 * The parsed reply, or null on failure, goes to ScoreService listeners as a GET_GLOBAL_HIGHSCORE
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

public class GetGlobalHighScoreTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public GetGlobalHighScoreTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * Reads pParams[0..2] as fb_app_id, fb_user_id and score_type; the other three fields are
	 * fixed for each call.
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

			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getGetGlobalHighScoreUrl(), 
                    dataDict);
			
            // Checked after the blocking post so a cancel during the request discards the reply;
            // onCancelled then replaces onPostExecute.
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
        ScoreEvent se = new ScoreEvent(ScoreEvent.GET_GLOBAL_HIGHSCORE, null, result);
        _service.fireActionListeners(se);
    }
}
