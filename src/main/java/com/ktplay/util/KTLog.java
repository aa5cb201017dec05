package com.ktplay.util;

import android.util.Log;

/**
 * Log of the net code, on when the tag "KTLog" is loggable at VERBOSE
 * (adb shell setprop log.tag.KTLog VERBOSE).
 */
public class KTLog {

	private static final String LOG_TAG = "KTLog";

	public static boolean isLogOn() {
		return Log.isLoggable(LOG_TAG, Log.VERBOSE);
	}

	public static void v(String tag, String msg) {
		if (isLogOn()) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isLogOn()) {
			Log.d(tag, msg, tr);
		}
	}
}
