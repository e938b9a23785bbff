/*
 * Event for configuration results, with two constants to use as its eventType. Both constructors
 * pass every value to GenericEvent, with or without a callback object.
 */
package com.ixlezo.superboyrun.event;

public class GetConfigEvent extends GenericEvent {

	public static String GET_CONFIG_FROM_LAUNCHER_ACTIVITY = "getConfigFromLauncherActivity";
	public static String GET_CONFIG_FROM_GAME_ACTIVITY = "getConfigFromGameActivity";
	
	public GetConfigEvent(final String eventType, Object target, Object result) {
		super(eventType, target, result);
	}
	
	public GetConfigEvent(final String eventType, Object target, Object result, Object callbackObject) {
		super(eventType, target, result, callbackObject);
	}

}
