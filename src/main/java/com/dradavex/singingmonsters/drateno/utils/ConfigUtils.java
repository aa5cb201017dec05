/*
 * Loads the game_common_config raw resource into a Properties object and serves its values by key
 * through a shared instance. The constructor tries with the current activity. If that load found
 * nothing, each getCommonConfigValue call retries with the application context until one succeeds.
 */
package com.dradavex.singingmonsters.drateno.utils;

import android.content.Context;

import com.dradavex.singingmonsters.drateno.Yodo1SDKHelper;
import com.leicurl.share.android.utils.RR;
import com.drateno.sdk.olgame.Yodo1OlGameApplicaton;
import com.drateno.sdk.olgame.utills.PropertiesUtils;
import com.drateno.sdk.olgame.utills.YLog;

import java.util.Properties;

public class ConfigUtils {

	public static ConfigUtils instance = null;
	private Properties mCommonConfig;

	public ConfigUtils() {
		if (mCommonConfig == null) {
			getCommonConfigProperties(Yodo1SDKHelper.getActivity());
		}
	}

	public static ConfigUtils getInstance() {
		if (instance == null) {
			instance = new ConfigUtils();
		}
		return instance;
	}

	private Properties getCommonConfigProperties(Context context) {
		// Once a load succeeds the properties are kept and the resource is not read again.
		if (mCommonConfig == null) {
			String configName = "game_common_config";
			int rawId = RR.raw(context, configName);
			// A non-positive resource id is treated as a missing file: the field stays null and
			// null is returned.
			if (rawId > 0) {
				mCommonConfig = PropertiesUtils.getPropertiesFromRaw(context,
						rawId);
			} else {
				YLog.e("ConfigUtils", "config file not found : " + configName);
			}
		}
		return mCommonConfig;
	}

	public String getCommonConfigValue(String parameter) {
		if (mCommonConfig == null) {
			mCommonConfig = getCommonConfigProperties(Yodo1OlGameApplicaton
					.getContext());
		}

		String value = mCommonConfig == null ? null : mCommonConfig.getProperty(parameter);
		// A missing key, or a config that could not be loaded, is logged and returns null, so
		// callers must handle null.
		if (value == null) {
			YLog.e("ConfigUtils", "common config property not found : "
					+ parameter);
		}
		return value;
	}
}
