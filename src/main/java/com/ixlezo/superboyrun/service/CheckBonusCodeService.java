/*
 * Checks a bonus code with the server on a background task and reports the result as a
 * CheckBonusCodeEvent to listeners registered in GenericService. Only one check runs at a time:
 * _isGetting makes later calls skip starting a task until onPostExecute clears the flag.
 * _eventType is still overwritten by a skipped call, so the running check's result is delivered
 * under the latest event type.
 */
package com.ixlezo.superboyrun.service;

import android.os.AsyncTask;

import com.ixlezo.superboyrun.event.CheckBonusCodeEvent;
import com.ixlezo.superboyrun.utils.ParseUtils;

public class CheckBonusCodeService extends GenericService{

	private boolean             _isGetting = false;

	private String _eventType = null;

	public void checkBonusCode(String eventType, String code) {
		_eventType = eventType;
		if(!_isGetting){
			CheckBonusCodeTask checkBonusCodeHandler = new CheckBonusCodeTask();
			checkBonusCodeHandler.execute(new String[]{code});
			_isGetting = true;
		}
	}

	public class CheckBonusCodeTask extends AsyncTask<String, Integer, Object> {

		private ServiceHandler serviceHandler;
		/**
		 * Stays false when the request returns null, so a failed request is reported as an invalid
		 * code.
		 */
		private boolean isBonusCodeValid;

		@Override
		protected Object doInBackground(String... params) {
			String bonusCode = params[0];
			serviceHandler = new ServiceHandler();
			// Making a request to url and getting response
			String jsonStrInit = serviceHandler.makeServiceCallCheckBonus(
					bonusCode);

			if(jsonStrInit == null){
				return null;
			}else{
				isBonusCodeValid = ParseUtils.isBonusCodeValid(jsonStrInit);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			_isGetting = false;
			CheckBonusCodeEvent checkCodeEvent = new CheckBonusCodeEvent(_eventType, null, isBonusCodeValid);
			fireActionListeners(checkCodeEvent);
		}
	}

}
