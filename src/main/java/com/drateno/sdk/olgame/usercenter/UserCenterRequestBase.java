package com.drateno.sdk.olgame.usercenter;

import android.content.Context;
import android.provider.Settings;

import com.leicurl.share.utils.MD5EncodeUtil;
import com.drateno.android.net.SDKKeys;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user-center request: the values it carries, posted as {"data":{...},"sign":"..."}.
 */
public class UserCenterRequestBase {

	private final JSONObject data = new JSONObject();

	/** A request of the game's app key from this device, with the channel and region of the SDK config. */
	public UserCenterRequestBase(Context context, String appkey) {
		put(SDKKeys.KEY_game_appkey, appkey);
		put(SDKKeys.KEY_channel_code, OlGameSdkConfigUtils.getInstance().getChannelCode(context));
		put(SDKKeys.KEY_region_code, OlGameSdkConfigUtils.getInstance().getRegionCode(context));
		put(SDKKeys.KEY_device_id, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/** The account id the channel's login gave (arg1). */
	public void setThirdPartyUid(String thirdPartyUid) {
		put(SDKKeys.KEY_arg1, thirdPartyUid);
	}

	/** The session or token the channel's login gave (arg2). */
	public void setThirdPartyToken(String thirdPartyToken) {
		put(SDKKeys.KEY_arg2, thirdPartyToken);
	}

	public void setUsername(String username) {
		put(SDKKeys.KEY_username, username);
	}

	public void setPassword(String password) {
		put(SDKKeys.KEY_password, password);
	}

	public String getSubmitString() {
		JSONObject submit = new JSONObject();
		try {
			submit.put(SDKKeys.KEY_data, data);
			submit.put(SDKKeys.KEY_sign, getSign(data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return submit.toString();
	}

	/** MD5 of app key, channel code, device id, arg1 and username joined, absent ones as "". */
	public static String getSign(JSONObject data) {
		return MD5EncodeUtil.MD5Encode(data.optString(SDKKeys.KEY_game_appkey) + data.optString(SDKKeys.KEY_channel_code)
				+ data.optString(SDKKeys.KEY_device_id) + data.optString(SDKKeys.KEY_arg1) + data.optString(SDKKeys.KEY_username));
	}

	private void put(String key, String value) {
		try {
			data.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
