/*
 * Reports the recipients a user invited to the update-invited-friends URL from MyAppConfig in the
 * background. The JSON reply, or null when the request fails, goes to ScoreService listeners as an
 * UPDATE_INVITED_FRIENDS event.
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

public class UpdateInvitedFriendsTask extends AsyncTask<String,Integer,JSONObject>{

    private ScoreService _service;

    public UpdateInvitedFriendsTask(ScoreService service){
        _service = service;
    }

    @Override
    protected JSONObject doInBackground(String... pParams) {
        JSONObject jsonObj = null;
        if (!isCancelled()){
            try{
                HashMap<String, String> dataDict = new HashMap<String, String>();

                // The same fixed app tag, version and key fields go into every score request built
                // by these tasks.
                dataDict.put("app_tag","super_boy_run");
                dataDict.put("app_version","1");
                dataDict.put("app_api_secret_key","YOUR_APP_API_SECRET_KEY");

                // Three params in order: app id, user id and recipients; the recipients string is
                // sent as given.
                dataDict.put("fb_app_id",pParams[0]);
                dataDict.put("fb_user_id",pParams[1]);
                dataDict.put("recipients", pParams[2]);
                jsonObj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getUpdateInvitedFriendUrl(), dataDict);
                // Checked again after the blocking POST, so a task cancelled mid-request returns
                // null and AsyncTask skips onPostExecute.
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
        ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.UPDATE_INVITED_FRIENDS, null, result);
        _service.fireActionListeners(scoreEvent);
    }
}
