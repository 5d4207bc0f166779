package com.brabelor.newslib.utilities;

import android.util.Log;

/**
 * Debug and error logging through android.util.Log.
 */
public class MyLog {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
