/*
 * Three compile-time int constants, 15, 0 and 15, inlined into callers.
 */
package com.ixlezo.superboyrun.common;

public class Numbers {

	public final static int NEWS_GET_INIT_TOTAL = 15;
	public final static int NEWS_GET_INIT_FROM = 0;
	public final static int NEWS_GET_SCROLL_TOTAL = 15;

}
