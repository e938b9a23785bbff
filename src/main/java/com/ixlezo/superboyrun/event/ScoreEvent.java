/*
 * Event for score, friend, social and purchase actions; the kinds differ only by the eventType
 * string it carries. Each constant's value equals its own name, so a listener compares
 * getEventType() with these constants to choose what to do. The constructors only forward to
 * GenericEvent, and the four-argument one also stores a callback object.
 */
package com.ixlezo.superboyrun.event;

public class ScoreEvent extends GenericEvent {
	/**
	 * These fields are not final, so reassigning one changes the type string that both the sending
	 * code and the listener code read.
	 */
	public static String SYNC_DATA = "SYNC_DATA";
	public static String UPDATE_GCM_TOKEN = "UPDATE_GCM_TOKEN";
	public static String GET_FRIEND_HIGHSCORE = "GET_FRIEND_HIGHSCORE";
	public static String GET_GLOBAL_HIGHSCORE = "GET_GLOBAL_HIGHSCORE";
	public static String GET_BEST_USERS_ON_MAP = "GET_BEST_USERS_ON_MAP";
	public static String GET_FRIEND_UNLOCK_LEVEL_ON_MAP = "GET_FRIEND_UNLOCK_LEVEL_ON_MAP";
	public static String SEND_LIFE_REQUEST = "SEND_LIFE_REQUEST";
	public static String GET_FRIEND_REQUEST = "GET_FRIEND_REQUEST";
	public static String ACCEPT_FRIEND_REQUEST = "ACCEPT_FRIEND_REQUEST";
	public static String MARK_RECEIVED_FRIEND_REQUEST = "MARK_RECEIVED_FRIEND_REQUEST";
	public static String SET_SCORE = "SET_SCORE";
	public static String GET_INVITE_FB_FRIEND_AT_PAGE = "GET_INVITE_FB_FRIEND_AT_PAGE";
	public static String POST_HIGHSCORES = "POST_HIGHSCORES";
	public static String POST_UNLOCK_LEVEL = "POST_UNLOCK_LEVEL";
	public static String GET_FULL_FRIENDS = "GET_FULL_FRIENDS";
	public static String CONNECT_FACEBOOK = "CONNECT_FACEBOOK";
	public static String LOGOUT_FACEBOOK = "LOGOUT_FACEBOOK";
	public static String ASK_FRIEND_PLAY_GAME = "ASK_FRIEND_PLAY_GAME";
	public static String SHARE_GAME_WITH_FB = "SHARE_GAME_WITH_FB";
	public static String SYNC_GAME_ATTR = "SYNC_GAME_ATTR";
	public static String GET_LEVEL_VERSION = "GET_LEVEL_VERSION";
	public static String UPDATE_INVITED_FRIENDS = "UPDATE_INVITED_FRIENDS";
	public static String SEND_INVITE_FB_REQUEST = "SEND_INVITE_FB_REQUEST";
	public static String RATE_GAME = "RATE_GAME";
	public static String BUY_REMOVE_ADS_PACKAGE = "BUY_REMOVE_ADS_PACKAGE";
	public static String BUY_SKIP_LEVEL_PACKAGE = "BUY_SKIP_LEVEL_PACKAGE";
	public static String BUY_UNLIMIT_CHECKPOINT_PACKAGE = "BUY_UNLIMIT_CHECKPOINT_PACKAGE";
	
	/**
	 * Leaves the callback object null.
	 */
	public ScoreEvent(final String eventType, Object target, Object result) {
		super(eventType, target, result);
	}
	
	/**
	 * Use this constructor when the listener needs a callback object returned through
	 * getCallbackObject().
	 */
	public ScoreEvent(final String eventType, Object target, Object result, Object callbackObject) {
		super(eventType, target, result, callbackObject);
	}
}
