package com.BririVik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. An unset string reads as "", an unset int as 0.
 */
public class Preferences {

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences("com.BririVik", Context.MODE_PRIVATE);
	}

	public static String getPreference(Context context, String key) {
		return get(context).getString(key, "");
	}

	public static void setPreference(Context context, String key, String value) {
		get(context).edit().putString(key, value).apply();
	}

	public static int getPreference_int(Context context, String key) {
		return get(context).getInt(key, 0);
	}

	public static void setPreference_int(Context context, String key, int value) {
		get(context).edit().putInt(key, value).apply();
	}
}
