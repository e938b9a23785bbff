/*
 * Uploads a user's game attributes string and game version to the sync-game-attrs URL from
 * MyAppConfig off the UI thread and logs the reply. It then reports the reply through a
 * SYNC_GAME_ATTR ScoreEvent on the owning ScoreService.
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

public class SyncGameAttrsTask extends AsyncTask<String,Integer,JSONObject>{

    private ScoreService _service;

    public SyncGameAttrsTask(ScoreService service){
        _service = service;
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

                // Four params are read in order: app id, user id, game attributes and game
                // version.
                dataDict.put("fb_app_id",pParams[0]);
                dataDict.put("fb_user_id",pParams[1]);
                dataDict.put("game_attributes", pParams[2]);
                dataDict.put("game_version", pParams[3]);
                jsonObj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getSyncGameAttrsUrl(), dataDict);
                // If the POST yields null, this call throws; the catch logs it and null is
                // returned, so listeners still receive the event, with a null result.
                Log.i(this.getClass().getSimpleName(), jsonObj.toString());
                if (isCancelled())
                    return null;
            }catch (Exception e){
                Log.e(this.getClass().getSimpleName(), "Error occurred while retrieving SyncGameAttrsTask.", e);
            }
        }
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // The event fires for both success and failure, so listeners must handle a null result.
        ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.SYNC_GAME_ATTR, null, result);
        _service.fireActionListeners(scoreEvent);
    }
}
