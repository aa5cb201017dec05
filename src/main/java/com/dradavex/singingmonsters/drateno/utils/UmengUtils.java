package com.dradavex.singingmonsters.drateno.utils;

import android.app.Activity;

import com.umeng.analytics.game.UMGameAgent;

public class UmengUtils {

	/**
	 * Passes the key straight to the Umeng online config lookup.
	 */
	public static String getConfigParams(final Activity activity,
			final String key) {
		return UMGameAgent.getConfigParams(activity, key);
	}
}
