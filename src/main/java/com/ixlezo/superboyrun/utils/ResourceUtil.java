/*
 * Keeps one process-wide Resources reference so static callers can look up strings and string
 * arrays by resource id. init must run before any getter is used.
 */
package com.ixlezo.superboyrun.utils;

import android.content.res.Resources;

/**
 * This class handles resource text
 *
 */

public class ResourceUtil {

	private static Resources res;

	public static Resources getResource() {
		return ResourceUtil.res;
	}

	public static void init(Resources res) {
		ResourceUtil.res = res;
	}

	public static String[] getStringArray(int id) {
		return res.getStringArray(id);
	}

	public static String getString(int id) {
		return res.getString(id);
	}
}
