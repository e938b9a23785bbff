/*
 * Posts recipients, a gift type and a request id to the ask-gift URL held in MyAppConfig on a
 * background thread. The parsed JSON reply, or null when the request fails or throws, is then
 * handed to the owning ScoreService as a SEND_LIFE_REQUEST event on the UI thread.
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

public class SendLifeRequestTask extends AsyncTask<String,Integer,JSONObject>{

    private ScoreService _service;

    public SendLifeRequestTask(ScoreService service){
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

                // pParams must hold at least five values in this order: app id, user id,
                // recipients, gift type and request id. A shorter array throws inside the try, is
                // logged, and the task reports null.
                dataDict.put("fb_app_id",pParams[0]);
                dataDict.put("fb_user_id",pParams[1]);
                dataDict.put("recipients",pParams[2]);
                dataDict.put("gift_type",pParams[3]);
                dataDict.put("fb_request_id",pParams[4]);
                jsonObj = ReqResService.getJSONPostUrl(MyAppConfig.getInstance().getAskGiftRequestUrl(), dataDict);
                // A cancel during the blocking POST drops the reply; AsyncTask then calls
                // onCancelled instead of onPostExecute, so no event is fired.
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
        ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.SEND_LIFE_REQUEST, null, result);
        _service.fireActionListeners(scoreEvent);
    }
}
