/*
 * Event for bonus-code checks; it adds one type constant and passes every value to GenericEvent.
 */
package com.ixlezo.superboyrun.event;

public class CheckBonusCodeEvent extends GenericEvent {

	public static String CHECK_BONUS_CODE_FROM_GAME_ACTIVITY = "CHECK_BONUS_CODE_FROM_GAME_ACTIVITY";
	
	public CheckBonusCodeEvent(final String eventType, Object target, Object result) {
		super(eventType, target, result);
	}
}
