/*
 * Sends user-center requests through YoUserCenterHelper and turns each answer into a callback.
 * Each call builds a request carrying the app key, channel, region and device id, and register and
 * login add a username and password. The shared listener parses the answer's JSON. On error_code 0
 * it stores the returned uid in GameInfo as the current user-center uid, and only then runs the
 * callback.
 */
package com.drateno.sdk.olgame.usercenter;

import android.app.Activity;

import com.leicurl.share.android.net.Yodo1RequestListener;
import com.leicurl.share.android.net.Yodo1SDKResponse;
import com.drateno.android.net.SDKKeys;
import com.drateno.sdk.olgame.bean.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user center's device login and game-account register/login. The callback gets whether the
 * answer came with error_code 0, and the answer's text (null when none came).
 */
public class Yodo1UserCenter {

	public interface Yodo1UserCenterCallback {
		public void userCenterCallback(boolean isSuccess, String msg);
	}

	private static Yodo1UserCenter mInstance;

	public static Yodo1UserCenter getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1UserCenter();
		}
		return mInstance;
	}

	public void userCenterDeviceLogin(Activity activity, String appkey, Yodo1UserCenterCallback callback) {
		YoUserCenterHelper.getInstance().deviceLogin(new UserCenterRequestBase(activity, appkey), getListener(callback));
	}

	public void userCenterGameUserRegister(Activity activity, String username, String password, String appkey, Yodo1UserCenterCallback callback) {
		YoUserCenterHelper.getInstance().gameUserReg(getUserRequest(activity, username, password, appkey), getListener(callback));
	}

	public void userCenterGameUserLogin(Activity activity, String username, String password, String appkey, Yodo1UserCenterCallback callback) {
		YoUserCenterHelper.getInstance().gameUserLogin(getUserRequest(activity, username, password, appkey), getListener(callback));
	}

	private UserCenterRequestBase getUserRequest(Activity activity, String username, String password, String appkey) {
		UserCenterRequestBase request = new UserCenterRequestBase(activity, appkey);
		request.setUsername(username);
		request.setPassword(password);
		return request;
	}

	private Yodo1RequestListener getListener(final Yodo1UserCenterCallback callback) {
		return new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				String msg = response.getResponseString();
				boolean isSuccess = false;
				// A failed request or a missing body leaves isSuccess false, and the callback
				// still runs with msg as it came, possibly null.
				if (response.isSuccess() && msg != null) {
					try {
						JSONObject json = new JSONObject(msg);
						// A missing error_code reads as -1, so only an explicit 0 counts:
						// {"error_code":0,"data":{...}} succeeds, while {"error_code":3} and {}
						// fail.
						isSuccess = json.optInt(SDKKeys.KEY_ERRORCODE, -1) == 0;
						if (isSuccess) {
							// The user center's account is who is logged in now, as after a channel login.
							JSONObject data = json.getJSONObject(SDKKeys.KEY_data);
							GameInfo.getInstance().setUserCenterUid(data.optString(SDKKeys.KEY_uid));
						}
					} catch (JSONException e) {
						// Text that does not parse as JSON lands here before isSuccess is set, so
						// it stays false.
						e.printStackTrace();
					}
				}
				// Runs once per answer, on success and on failure alike.
				callback.userCenterCallback(isSuccess, msg);
			}
		};
	}
}
