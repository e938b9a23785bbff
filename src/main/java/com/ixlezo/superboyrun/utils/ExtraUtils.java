package com.ixlezo.superboyrun.utils;

import java.util.Random;

public class ExtraUtils {
	private static final Random random = new Random();

	/**
	 * Returns a random int between min and max, both ends included.
	 */
	public static int randInt(int min, int max) {
		return random.nextInt((max - min) + 1) + min;
	}
}
