/*
 * Lists the build modes that Constants.MY_GAME_MODE selects among.
 */
package com.ixlezo.superboyrun.common;

public enum GAME_MODE {
	GPLAY_DEBUG,
	GPLAY_PRODUCTION,
	AMAZON_DEBUG;
	
}
