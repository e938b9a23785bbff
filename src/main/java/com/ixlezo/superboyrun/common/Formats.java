/*
 * Holds date pattern strings. DATE_MMDDYYYY formats as month/day/year with slashes.
 */
package com.ixlezo.superboyrun.common;

public class Formats {
	// FORMATS
	public static final String DATE_MMDDYYYY = "MM/dd/yyyy";
}
