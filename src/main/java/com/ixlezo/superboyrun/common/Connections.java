/*
 * Holds constants for the remote service: result codes, request parameter keys, and the endpoint
 * URL used for initialisation and more-app data.
 */
package com.ixlezo.superboyrun.common;

public class Connections {
	/**
	 * SUCCESS and FAIL carry the HTTP status numbers 200 and 403.
	 */
	public static final int SUCCESS = 200;
	public static final int FAIL = 403;
	// params
	public static final String SERVICE_PARAM_ACTION = "action";
	public static final String SERVICE_PARAM_TEAM_ID = "team_id";
	public static final String SERVICE_PARAM_MATCH_ID = "match_id";
	public static final String SERVICE_PARAM_Q = "q";
	public static final String SERVICE_PARAM_TOTAL = "total";
	public static final String SERVICE_PARAM_FROM_INDEX = "from_index";
	/** it is ID of competition which User choose */
	public static final String SERVICE_PARAM_COMPETITION_ID = "competition_id";
	public static final String SERVICE_PARAM_VIDEO_ID = "video_id";
	
	public static final String SERVICE_PARAM_IS_GET_CONFIG = "is_get_config";
	public static final String SERVICE_PARAM_BONUS_CODE = "code";
	/**	url for initiation and load More App  */
	public static final String SERVICE_URL_INIT_AND_MOREAPP = "http://scores.service.example/api/get_moreapp/";
	
	/**
	 * These three keys send the app's tag, version and API secret with a request.
	 */
	public static final String SERVICE_PARAM_APP_TAG = "app_tag";
	public static final String SERVICE_PARAM_APP_VERSION = "app_version";
	public static final String SERVICE_PARAM_APP_SECRECT = "app_api_secret_key";
}
