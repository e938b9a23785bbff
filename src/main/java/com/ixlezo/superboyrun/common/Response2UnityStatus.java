/*
 * Three reply outcomes; MyAppConfig passes FAIL when its Unity config reply cannot be built.
 */
package com.ixlezo.superboyrun.common;

public enum Response2UnityStatus {
	SUCCESS, FAIL, NO_INTERNET
}
