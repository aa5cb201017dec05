/*
 * w and the one-argument e log under the shared tag, while d, i and the two-argument e take the
 * caller's tag. The enabled flag is read on each call, so a change takes effect at the next
 * message.
 */
package com.drateno.sdk.olgame.utills;

import android.util.Log;

import com.drateno.sdk.olgame.YoOlGameSdkBuild;

/**
 * The SDK's log, written only while YoOlGameSdkBuild.isLogEnabled().
 */
public class YLog {

	private static final String TAG = "DratenoOlGame";

	public static void d(String tag, String msg) {
		if (YoOlGameSdkBuild.isLogEnabled()) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (YoOlGameSdkBuild.isLogEnabled()) {
			Log.i(tag, msg);
		}
	}

	public static void w(String msg) {
		if (YoOlGameSdkBuild.isLogEnabled()) {
			Log.w(TAG, msg);
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (YoOlGameSdkBuild.isLogEnabled()) {
			Log.e(tag, msg);
		}
	}
}
