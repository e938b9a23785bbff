/*
 * Posts only the fixed app fields to the level-version URL on a worker thread and logs the reply.
 * The JSON result is delivered to ScoreService as a GET_LEVEL_VERSION event.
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

public class GetLevelVersionTask extends AsyncTask<String, Integer, JSONObject> {

	private ScoreService _service;
	
    public GetLevelVersionTask(ScoreService service) {
		super();
		_service = service;
	}

	/**
	 * Ignores pParams entirely, so execute can be called with no arguments.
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
			
			jobj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getGetLevelVersionUrl(), 
                    dataDict);
			// Logs the raw reply at info level before the cancellation check.
			Log.i(getClass().getSimpleName(), jobj.toString());
			
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(),
                    "Error occurred while retrieving GetLevelVersionTask.", e);
        }

        return jobj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Fires on the main thread with the JSON reply, or null after a failure.
        super.onPostExecute(result);
        ScoreEvent se = new ScoreEvent(ScoreEvent.GET_LEVEL_VERSION, null, result);
        _service.fireActionListeners(se);
    }
}
