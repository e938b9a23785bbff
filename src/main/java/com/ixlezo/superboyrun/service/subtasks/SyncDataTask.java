/*
 * Sends the user's app, device and notification identifiers to the sync-data URL from MyAppConfig
 * in the background. It then fires a SYNC_DATA ScoreEvent on the UI thread carrying the JSON reply
 * (null on failure) together with the caller's callback object.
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

public class SyncDataTask extends AsyncTask<String,Integer,JSONObject>{

    private ScoreService _service;
    /**
     * Object supplied by the caller; it is not read here and is passed back unchanged as the last
     * argument of the SYNC_DATA event.
     */
    private Object callbackObject;
    public SyncDataTask(ScoreService service, Object obj){
        _service = service;
        callbackObject = obj;
    }

    @Override
    protected JSONObject doInBackground(String... pParams) {
        JSONObject jsonObj = null;
        if (!isCancelled()){
            try{
                HashMap<String, String> dataDict = new HashMap<String, String>();

                dataDict.put("app_tag","super_boy_run");
                dataDict.put("app_version","1");
                dataDict.put("app_api_secret_key","YOUR_APP_API_SECRET_KEY");

                // Expects seven params in order: app id, user id, device id, device OS, notify id,
                // token and OneSignal user id. Fewer values throw inside the try and end with a
                // null result.
                dataDict.put("fb_app_id",pParams[0]);
                dataDict.put("fb_user_id",pParams[1]);
                dataDict.put("device_id",pParams[2]);
                dataDict.put("device_os",pParams[3]);
                dataDict.put("notify_id",pParams[4]);
                dataDict.put("token",pParams[5]);
                dataDict.put("onesignal_userid", pParams[6]);

                jsonObj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getSyncDataUrl(), dataDict);
                // Cancellation after the request returns null, and AsyncTask then skips
                // onPostExecute, so no event is fired.
                if (isCancelled())
                    return null;
            }catch (Exception e){
                Log.e(this.getClass().getSimpleName(), "Error occurred while retrieving sync data.", e);
            }
        }
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.SYNC_DATA, null, result, callbackObject);
        _service.fireActionListeners(scoreEvent);
    }
}
