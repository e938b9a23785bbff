/*
 * Holds four public string constants for callers to share as fixed keys.
 */
package com.ixlezo.superboyrun.notify;

public class NotifyIcon {
	public static final String APP_NOTIFY = "app_notify";
	public static final String PASS_LEVEL = "pass_level";
	public static final String ASK_LIFE = "ask_life";
	public static final String GIVE_LIFE = "give_life";
}
