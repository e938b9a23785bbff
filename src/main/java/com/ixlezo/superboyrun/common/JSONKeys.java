/*
 * Shared string constants that name configuration fields, ad-network entries, server request names
 * and callback parameters, so each literal is written once and referenced by name everywhere else.
 * The class has no state and no methods; every member is a public static final String, so the
 * compiler copies each value into the classes that use it, and a changed value reaches those
 * classes only when they are recompiled as well. The constant's name is only a Java identifier;
 * what any other side of an exchange sees is the quoted value.
 */
package com.ixlezo.superboyrun.common;

public class JSONKeys {

	/**
	 * Keys in this first block are lower-case snake_case values, and a value need not match its
	 * constant's name, for example ADS_NETWORK_NAME holds "ads_network" and CLICK_ON_CLOSE_ADS
	 * holds "click_on_close".
	 */
	public static final String WEBSITE = "website";
	public static final String INVITE_FB_IMAGE_URL = "invite_fb_image";
	public static final String INVITE_FB_LINK = "invite_fb_link";
	public static final String FAIL_CACHE_LOAD_COUNT = "fail_cache_load_count";
	public static final String CLICK_ON_CLOSE_ADS = "click_on_close";
	public static final String REVMOB_OPENLINK_AT = "revmob_openlink_at_time";
	public static final String ESPN_TIME_BEGIN_START = "espn_time_begin_start";
	public static final String ADS_NETWORK_NAME = "ads_network";
	public static final String ENABLE_OWNER_ADS = "enable_owner_ads";
	public static final String OWNER_ADS_COUNT = "owner_ads_count";
	public static final String MORE_APP_KEY = "moreapps";
	/**
	 * These seven values are capitalised network names rather than snake_case keys, and Java
	 * string comparison is case-sensitive, so an all-lower-case spelling of any of them is a
	 * different string.
	 */
	public static final String AD_ADMOB_NETWORK_KEY = "Admob";
	public static final String AD_FACEBOOK_NETWORK_KEY = "Facebook";
	public static final String AD_CHARTBOOST_NETWORK_KEY = "Chartboost";
	public static final String AD_VUNGLE_NETWORK_KEY = "Vungle";
	public static final String AD_UNITY_NETWORK_KEY = "Unity";
	public static final String AD_APPLOVIN_NETWORK_KEY = "AppLovin";
	public static final String AD_ADCOLONY_NETWORK_KEY = "Adcolony";
	public static final String MARKET_LINK_ANDROID = "market_link_android";
	public static final String MARKET_LINK_IOS = "market_link_ios";
	public static final String MARKET_LINK_WINPHONE = "market_link_winphone";
	/**
	 * The mix keys and the current keys below are camelCase, one for each of the four ad formats
	 * banner, rect, popup and video; the same four formats come back further down as the plain
	 * keys rectangle, banner, video and popup.
	 */
	public static final String AD_MIX_BANNER_NETWORK_KEY = "mixBanner";
	public static final String AD_MIX_RECT_NETWORK_KEY = "mixRect";
	public static final String AD_MIX_POPUP_NETWORK_KEY = "mixPopup";
	public static final String AD_MIX_VIDEO_NETWORK_KEY = "mixVideo";
	public static final String AD_CURRENT_BANNER_NETWORK_KEY = "currentBanner";
	public static final String AD_CURRENT_RECT_NETWORK_KEY = "currentRect";
	public static final String AD_CURRENT_POPUP_NETWORK_KEY = "currentPopup";
	public static final String AD_CURRENT_VIDEO_NETWORK_KEY = "currentVideo";
	/**
	 * The five values from here to reward_checkpoint_videoads share their spelling with int fields
	 * of MyAppConfig.
	 */
	public static final String FREQUENCE_SHOW_RATE = "frequence_show_rate";
	public static final String MIN_LEVEL_RATE = "min_level_rate";
	public static final String ADD_COUNT_SKIP_LEVEL = "add_count_skip_level";
	public static final String MIN_SHOW_SKIP_LEVEL = "min_show_skip_level";
	public static final String REWARD_CHECKPOINT_VIDEOADS = "reward_checkpoint_videoads";
	public static final String RATE_APP_LINK = "rate_link";
	// meta keys
	public static final String CHECK_BONUS_CODE_KEY = "CHECK_BONUS_CODE";
	/**
	 * Unlike the snake_case keys above, these values are upper case and equal their constant
	 * names, apart from the _KEY suffix that most of the names add.
	 */
	public static final String SCORE_SYNC_DATA_KEY = "SCORE_SYNC_DATA";
	public static final String SCORE_POST_HIGHSCORES_KEY = "SCORE_POST_HIGHSCORES";
	public static final String SCORE_GET_FRIEND_HIGHSCORE_KEY = "SCORE_GET_FRIEND_HIGHSCORE";
	public static final String SCORE_GET_GLOBAL_HIGHSCORE_KEY = "SCORE_GET_GLOBAL_HIGHSCORE";
	public static final String SCORE_ASK_GIFT_REQUEST_KEY = "SCORE_ASK_GIFT_REQUEST";
	public static final String SCORE_MARK_RECEIVED_REQUEST_KEY = "SCORE_MARK_RECEIVED_REQUEST";
	public static final String SCORE_GET_FRIEND_REQUEST_KEY = "SCORE_GET_FRIEND_REQUEST";
	public static final String SCORE_ACCEPT_GIFT_REQUEST_KEY = "SCORE_ACCEPT_GIFT_REQUEST";
	/**
	 * API_URLS further down holds this same value, so both constants name one key.
	 */
	public static final String API_URLS_KEY = "API_URLS";
	public static final String SCORE_GET_BEST_USERS_ON_MAP_KEY = "SCORE_GET_BEST_USERS_ON_MAP";
	public static final String SCORE_GET_FULL_FRIENDS_KEY = "SCORE_GET_FULL_FRIENDS";
	public static final String SCORE_LOGOUT_FB_KEY = "SCORE_LOGOUT_FB";
	public static final String SCORE_SYNC_GAME_ATTR = "SCORE_SYNC_GAME_ATTR";
	public static final String SCORE_UPDATE_INVITED_FRIENDS = "SCORE_UPDATE_INVITED_FRIENDS";
	public static final String SCORE_POST_UNLOCK_LEVEL = "SCORE_POST_UNLOCK_LEVEL";
	public static final String SCORE_GET_FRIEND_UNLOCK_LEVEL_ON_MAP = "SCORE_GET_FRIEND_UNLOCK_LEVEL_ON_MAP";
	public static final String SCORE_GET_CURRENT_LEVEL_VERSION = "SCORE_GET_CURRENT_LEVEL_VERSION";

	/**
	 * Singular and plural forms are separate keys: "competitions" and "competition" are different
	 * strings.
	 */
	public static final String COMPETITIONS = "competitions";
	public static final String COMPETITION = "competition";
	public static final String HIGHLIGHT = "highlight";
	public static final String MATCHS = "matchs";

	/**
	 * Short keys for single ad formats, lower case, unlike the camelCase mix and current keys
	 * above.
	 */
	public static final String AD_RECTANGLE_ID_KEY = "rectangle";
	public static final String AD_BANNER_ID_KEY = "banner";
	public static final String AD_VIDEO_ID_KEY = "video";
	public static final String AD_POPUP_ID_KEY = "popup";

	public static final String AD_APP_ID_KEY = "app_id";
	public static final String AD_APP_SIGNATURE = "app_signature";

	// REGISTER GCM ANDROID DEVICE
	public static final String REGISTER_ANDROID_DEVICE = "REGISTER_ANDROID_DEVICE";

	// ===========================================================
	public static final String GET_LASTEST_VIDEO = "GET_LASTEST_VIDEO";
	/**
	 * This block and the next follow the same upper-case form, one for video and one for
	 * highlight, each with LASTEST, BY_TEAM_ID, BY_COMPETITION_ID, UPDATE and SEARCH variants;
	 * only the video block also has GET_TEAM_BY_COMPETITION_ID.
	 */
	public static final String GET_VIDEO_BY_TEAM_ID = "GET_VIDEO_BY_TEAM_ID";
	public static final String GET_VIDEO_BY_COMPETITION_ID = "GET_VIDEO_BY_COMPETITION_ID";
	public static final String GET_TEAM_BY_COMPETITION_ID = "GET_TEAM_BY_COMPETITION_ID";
	public static final String UPDATE_VIDEO = "UPDATE_VIDEO";
	public static final String SEARCH_VIDEO = "SEARCH_VIDEO";

	public static final String GET_LASTEST_HIGHLIGHT = "GET_LASTEST_HIGHLIGHT";
	public static final String GET_HIGHLIGHT_BY_TEAM_ID = "GET_HIGHLIGHT_BY_TEAM_ID";
	public static final String GET_HIGHLIGHT_BY_COMPETITION_ID = "GET_HIGHLIGHT_BY_COMPETITION_ID";
	public static final String UPDATE_HIGHLIGHT = "UPDATE_HIGHLIGHT";
	public static final String SEARCH_HIGHLIGHT = "SEARCH_HIGHLIGHT";

	// ==========================================================
	public static final String DELAY_TIME_SHOW_ADS = "delay_time_show_ads";
	public static final String COIN_EXCHANGE_CHECKPOINT = "coin_exchange_checkpoint";	

	public static final String SHARE_GAME_MESSAGE = "share_game_message";
	public static final String SHARE_GAME_REPLACE_STR = "share_game_replace_str";
	public static final String SHARE_GAME_BASE_URL = "share_game_base_url";

	/**
	 * APP_INFO and EXTRA_CONFIG hold values unlike their names, "main_config" and
	 * "extra_config_android", so search for a key by its value, not by the constant's name.
	 */
	public static final String APP_INFO = "main_config";
	public static final String EXTRA_CONFIG = "extra_config_android";
	/**
	 * IAP_PACKAGE_ID below also holds "id", so two constants name the same key.
	 */
	public static final String ID = "id";
	public static final String LOGO = "logo";
	public static final String SCREENSHOT = "screenshot";
	public static final String IN_APP_PURCHASES = "in_app_purchases";
	public static final String NAME = "name";

	// ============= adtracking keys =======================================
	public static final String ADMOB_INTERSTITIAL = "admob_interstitial";
	public static final String ADMOB_BANNER = "admob_banner";
	// ======================================================================

	public static final String NUMBER_VIEW = "number_view";
	public static final String NUMBER_LIKE = "number_like";
	public static final String POPULAR_POINT = "popular_point";

	public static final String API_URLS = "API_URLS";
	public static final String GCM_SENDER_ID = "gcm_sender_id";
	public static final String DATE = "date";
	public static final String HOME_TEAM = "home_team";
	public static final String GUEST_TEAM = "guest_team";
	public static final String HOME_SCORE = "home_score";
	public static final String GUEST_SCORE = "guest_score";
	public static final String MEDIA_TYPE = "media_type";
	public static final String MEDIA_URL = "media_url";
	public static final String STATUS = "status";
	public static final String TITLE = "title";
	public static final String IS_REVIEW = "is_review";

	public static final String GOOGLE_ANALYTICS = "google_analytics";

	// =========== video =========
	public static final String THUMBNAIL_PORTRAIT = "thumbnail_portrait";
	public static final String THUMBNAIL_LANDSPACE = "thumbnail_landspace";

	// in app purchase package
	public static final String IAP_SKIP_LEVEL = "skip_level";
	public static final String IAP_REMOVE_ADS = "remove_ads";
	public static final String IAP_UNLIMITED_CHECKPOINT = "unlimited_checkpoints";

	public static final String IAP_PACKAGE_ID = "id";
	public static final String IAP_PACKAGE_PRICE = "price";

	// ================================ callback keys
	public static final String CALLBACK_EVENT_NAME = "event_name";
	public static final String CALLBACK_PARAM_PAGE_ID = "param_page_id";
	public static final String CALLBACK_PARAM_SCORE_TYPE = "param_score_type";
	public static final String CALLBACK_PARAM_FUNCTION_NAME = "param_function_name";
	/**
	 * NEXT_PAGE maps to the shorter value "param_next".
	 */
	public static final String CALLBACK_PARAM_NEXT_PAGE = "param_next";
	
	public static final String CALLBACK_PARAM_LEVEL_ID = "param_level_id";
	public static final String CALLBACK_PARAM_STAR = "param_star";
	
	public static final String CALLBACK_PARAM_SCORE = "param_score";
	/**
	 * Most callback values start with "param_", but score_json, game_version, game_attributes,
	 * from_friends and message do not, so the prefix cannot be relied on to find all callback
	 * keys.
	 */
	public static final String CALLBACK_PARAM_SCORE_JSON = "score_json";
	public static final String CALLBACK_PARAM_FB_REQUEST_ID = "param_fb_request_id";
	public static final String CALLBACK_PARAM_GIFT_TYPE = "param_gift_type";
	public static final String CALLBACK_PARAM_GIFT_FRIEND_FB_ID = "param_friend_fb_id";
	public static final String CALLBACK_PARAM_GAME_VERSION = "game_version";
	public static final String CALLBACK_PARAM_GAME_ATTRS = "game_attributes";
	public static final String CALLBACK_PARAM_FROM_FRIENDS = "from_friends";
	public static final String CALLBACK_PARAM_RECIPIENTS = "param_recipients";
	public static final String CALLBACK_PARAM_MESSAGE = "message";
	

}
