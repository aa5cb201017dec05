package com.drateno.sdk.olgame.utills;

import android.content.Context;

import com.leicurl.share.android.utils.RR;
import com.drateno.sdk.olgame.Yodo1OlGameApplicaton;

import java.util.Properties;

/**
 * The SDK's own settings: the raw resource drateno_olgame_config (properties), loaded once. The
 * app key and region code the game sets at run time take the place of the file's.
 */
public class OlGameSdkConfigUtils {

	private static final String TAG = "OlGameSdkConfigUtils";
	private static final String CONFIG_NAME = "drateno_olgame_config";

	private static OlGameSdkConfigUtils mInstance;

	private Properties mConfig;
	private String mAppkey;
	private String mRegionCode;

	public static synchronized OlGameSdkConfigUtils getInstance() {
		if (mInstance == null) {
			mInstance = new OlGameSdkConfigUtils();
		}
		return mInstance;
	}

	/** The value of key in the settings; null when it or the file is missing. */
	public String getBasicConfigValue(String key) {
		return getValue(null, key);
	}

	/** The channel whose adapters the SDK uses: an OLChannelAdapter*'s getChannelName(). */
	public String getChannelName(Context context) {
		return getValue(context, "ChannelName");
	}

	/** The channel's code on the servers, e.g. XIAOMI. */
	public String getChannelCode(Context context) {
		return getValue(context, "ChannelCode");
	}

	public String getRegionCode(Context context) {
		return mRegionCode != null ? mRegionCode : getValue(context, "RegionCode");
	}

	public void setRegionCode(String regionCode) {
		mRegionCode = regionCode;
	}

	public String getUserCenterAppkey() {
		return mAppkey != null ? mAppkey : getValue(null, "AppKey");
	}

	public void setUserCenterAppkey(String appkey) {
		mAppkey = appkey;
	}

	/** The channel SDK the tripleplus channel goes with. */
	public String getPlusSDKName(Context context) {
		return getValue(context, "plus_sdkCode");
	}

	private synchronized String getValue(Context context, String key) {
		if (mConfig == null) {
			if (context == null) {
				context = Yodo1OlGameApplicaton.getContext();
			}
			if (context == null) {
				YLog.e(TAG, "no context yet to read " + CONFIG_NAME);
				return null;
			}
			int rawId = RR.raw(context, CONFIG_NAME);
			if (rawId == 0) {
				YLog.e(TAG, "config file not found : " + CONFIG_NAME);
				return null;
			}
			mConfig = PropertiesUtils.getPropertiesFromRaw(context, rawId);
		}
		return mConfig.getProperty(key);
	}
}
