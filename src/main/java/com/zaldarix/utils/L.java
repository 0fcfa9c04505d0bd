/*
 * Forwards to android.util.Log at info, debug and error level.
 */
package com.zaldarix.utils;

import android.util.Log;

/**
 * The chat's logger.
 */
public class L {

	public static void i(String tag, String msg) {
		// String.valueOf makes a null msg log as the text "null".
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

}
