package com.BririVik.utils;

import android.util.Log;

/**
 * Writes the app's log lines to Android's log.
 */
public class AppLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
