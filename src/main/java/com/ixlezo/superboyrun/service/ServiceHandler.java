package com.ixlezo.superboyrun.service;

import android.util.Log;

import com.ixlezo.superboyrun.common.Connections;
import com.ixlezo.superboyrun.common.Constants;
import com.ixlezo.superboyrun.common.MyAppConfig;
import com.ixlezo.superboyrun.utils.ReqResService;

import java.util.HashMap;

/**
 * Requests to the config and bonus code services. Each returns the reply body, or null when the
 * request fails. Must run off the main thread.
 */
public class ServiceHandler {
	/**
	 * The setting that overrides the init and config URL; its default is
	 * Connections.SERVICE_URL_INIT_AND_MOREAPP.
	 */
	public static final String SETTING_URL_INIT = "superboyrun.url_init";

	public String makeServiceCallInit() {
		HashMap<String, String> params = appParams();
		params.put(Connections.SERVICE_PARAM_IS_GET_CONFIG, Constants.API_GET_CONFIG);
		return makeServiceCall(System.getProperty(SETTING_URL_INIT, Connections.SERVICE_URL_INIT_AND_MOREAPP), params);
	}

	public String makeServiceCallCheckBonus(String code) {
		HashMap<String, String> params = appParams();
		params.put(Connections.SERVICE_PARAM_BONUS_CODE, code);
		return makeServiceCall(MyAppConfig.getInstance().getCheckBonusCodeUrl(), params);
	}

	private HashMap<String, String> appParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(Connections.SERVICE_PARAM_APP_TAG, Constants.API_APP_TAG);
		params.put(Connections.SERVICE_PARAM_APP_VERSION, Constants.API_APP_VERSION);
		params.put(Connections.SERVICE_PARAM_APP_SECRECT, Constants.API_APP_SECRECT);
		return params;
	}

	private String makeServiceCall(String url, HashMap<String, String> params) {
		try {
			return ReqResService.postUrl(url, params);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Request to " + url + " failed", e);
			return null;
		}
	}
}
