/*
 * Fetches the app config from the server on a background task and parses it with ParseUtils. It
 * then fires a GetConfigEvent carrying the raw JSON (null on failure) and the caller's callback
 * object. While a request is running, _isGetting makes further calls skip starting a task, so
 * their callback objects are dropped, but each call still overwrites the stored event type.
 */
package com.ixlezo.superboyrun.service;

import android.os.AsyncTask;

import com.ixlezo.superboyrun.event.GetConfigEvent;
import com.ixlezo.superboyrun.utils.ParseUtils;

public class GetConfigService extends GenericService{

	private boolean             _isGetting = false;

	private String _eventType = null;

	public void getConfig(String eventType, Object callbackObject) {
		_eventType = eventType;
		if(!_isGetting){
			GetConfigTask configHandler = new GetConfigTask(callbackObject);
			configHandler.execute(new Void[] {});
			_isGetting = true;
		}
	}

	public class GetConfigTask extends AsyncTask<Void, Integer, Object> {

		private ServiceHandler serviceHandler;
		private String responseJSON;
		private Object callbackObject;

		public GetConfigTask(Object callbackObject) {
			this.callbackObject = callbackObject;
		}
		
		@Override
		protected Object doInBackground(Void... params) {
			serviceHandler = new ServiceHandler();
			// Making a request to url and getting response
			responseJSON = serviceHandler.makeServiceCallInit();

			if(responseJSON == null){
				return null;
			}else{
				// Parsing happens on the background thread before the string is returned. The raw
				// JSON still reaches listeners whatever the parse did.
				ParseUtils.parseConfig(responseJSON);
				return responseJSON;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			_isGetting = false;
			GetConfigEvent configEvent = new GetConfigEvent(_eventType, null, result, callbackObject);
			fireActionListeners(configEvent);
		}
	}

}
