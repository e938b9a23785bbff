/*
 * Shared app-wide constants: API identity, build mode, come-back message texts, database settings,
 * loader and preference keys, and timing values.
 */
package com.ixlezo.superboyrun.common;

public class Constants {
	public static final String BLANK = "";
	public static final String HYPHENS = "-";
	public static final String HYPHENS_CENTER = " - ";

	public static final String API_APP_TAG = "super_boy_run";
	public static final String API_APP_VERSION = "1";
	public static final String API_APP_SECRECT = "YOUR_APP_API_SECRET";

	/**
	 * updateByGameMode switches on this mode.
	 */
	public static final GAME_MODE MY_GAME_MODE = GAME_MODE.GPLAY_DEBUG;
	/**
	 * Three message titles and three message bodies, held in separate arrays.
	 */
	public static final String[] titleArr = {"We miss you!", "Please come back", "Hurry Up"};
	public static final String[] bodyArr = {"Your friends are waiting you! Play now", "Many amazing levels need you to unlock. Please come back, unlock them and receive valued gifts.", "Your friends unlocked many levels and get much valued gifts. If you want to be No.1, hurry up, turn back the game and beat him now."};

	/** ----------------- DATABASE ------------------------*/
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "gamedb";
	/** ------------- INTENT EXTRA------------------------ */
	public static final String MOREAPP_COUNT_KEY = "moreapp_count";

	/** --------------- Facebook ------------- */
	public static final int FB_FRIEND_ON_PAGE = 1000;
	/** --------------- Loader -----------------*/
	public static final int LOAD_MORE_ID = 1000;
	public static final String DETAIL_ID_KEY = "detail_id";

	public static final String API_GET_CONFIG = "1";

	/**
	 * Its switch has only a default branch, so it returns without changing anything for every
	 * mode.
	 */
	public static void updateByGameMode()
	{
		switch(MY_GAME_MODE)
		{
		default:
			return;
		}
	}

	/*==========Shared Preferences Keys =================*/
	public static final String SHARED_PREF_SCOPE = "SHARED_PREF_SCOPE";
	/**
	 * Each SHARED_PREF_ value is a key name stored under SHARED_PREF_SCOPE-style preferences, not
	 * the stored value itself.
	 */
	public static final String SHARED_PREF_RATING_COUNT_KEY = "RATING_COUNT_NUMBER";
	public static final String SHARED_PREF_RATED_KEY = "RATING_DONE";
	public static final String SHARED_PREF_CLICK_ON_CLOSE = "CLICK_ON_CLOSE";

	/**
	 * In seconds: 24*3600 = 86400, one day. GameLauncherActivity multiplies it by 1000 to get
	 * milliseconds for the alarm.
	 */
	public static final int PERIOD_TIME_REMIND_PLAY = 24*3600; 

	/**
	 * Request code 68 identifies results coming back from the popup check.
	 */
	public static final int REQUEST_CODE_CHECK_POPUP = 68;
}
