/*
 * A singleton that does the SDK's work by asking ChannelAdapterFactory for the current channel's
 * adapter on each call and forwarding to its basic, ad-network, login, pay or community part.
 * init() stores the application context, copies the ServerBuild and PaymentBuild config values
 * into static build settings, and starts the channel SDK. Login runs in two stages. The channel
 * login yields a third-party uid and token, which are stored in GameInfo and sent to the user
 * center, and the user center's answer decides the callback. The account listener and the last
 * submitted user info are the instance's own state.
 */
package com.drateno.sdk.olgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.leicurl.share.android.net.Yodo1RequestListener;
import com.leicurl.share.android.net.Yodo1SDKResponse;
import com.drateno.sdk.olgame.adapter.ChannelAdapterFactory;
import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.bean.GameInfo;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.bean.Yodo1UserInfo;
import com.drateno.sdk.olgame.callback.Yodo1AccountListener;
import com.drateno.sdk.olgame.callback.Yodo1LoginCallback;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLoginListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.ktplay.Yodo1KTPlay;
import com.drateno.sdk.olgame.usercenter.UserCenterRequestBase;
import com.drateno.sdk.olgame.usercenter.YoUserCenterHelper;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's work behind Yodo1Interface and Yodo1Utils, done through the adapters of the channel
 * the SDK config names.
 */
public class Yodo1OlGame {

	private static final String TAG = "Yodo1OlGame";

	private static Yodo1OlGame mInstance;

	/**
	 * True only once init() has found a channel adapter, and nothing sets it back to false.
	 */
	private boolean initSuccess = false;
	private Yodo1AccountListener accountCallback;
	/**
	 * getYodo1User returns this empty default until submitUserData replaces it.
	 */
	private Yodo1UserInfo user = new Yodo1UserInfo();

	/**
	 * Synchronized, so two threads making the first call at once still share one instance.
	 */
	public static synchronized Yodo1OlGame getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1OlGame();
		}
		return mInstance;
	}

	/**
	 * Not cached: each call asks the factory again, so every method uses whatever adapter the
	 * factory returns for that context.
	 */
	private OLChannelAdapterBase channel(Context cx) {
		return ChannelAdapterFactory.getInstance().getChannelAdapter(cx);
	}

	/** Keeps the application context, sets the server builds from the config, starts the channel's SDK. */
	public void init(Context context) {
		Yodo1OlGameApplicaton.setContext(context);
		YoOlGameSdkBuild.setSdkBuildName(OlGameSdkConfigUtils.getInstance().getBasicConfigValue("ServerBuild"));
		// The value goes into a static field of PaymentHelper that is shared by every payment
		// request made afterwards.
		PaymentHelper.BUILD_CODE = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("PaymentBuild");
		OLChannelAdapterBase adapter = channel(context);
		// With no adapter the channel SDK is not started and initSuccess stays false.
		if (adapter != null) {
			adapter.getBasicAdapterBase(context).initOnApplicationCreate(context);
			initSuccess = true;
		}
	}

	/**
	 * The context argument is not read; the answer is the flag init() set.
	 */
	public boolean isInitSuccess(Context context) {
		return initSuccess;
	}

	public void onCreate(Activity activity) {
		// The channel's onCreate runs before KTPlay starts.
		channel(activity).getBasicAdapterBase(activity).onCreate(activity);
		Yodo1KTPlay.start(activity);
	}

	public void onStart(Activity activity) {
		channel(activity).getAdNetAdapterBase(activity).onStart(activity);
	}

	public void onResume(Activity activity) {
		channel(activity).getBasicAdapterBase(activity).initOnActivityResume(activity);
		channel(activity).getBasicAdapterBase(activity).onResume(activity);
		Yodo1KTPlay.onResume(activity);
	}

	public void onPause(Activity activity) {
		channel(activity).getBasicAdapterBase(activity).onPause(activity);
		Yodo1KTPlay.onPause(activity);
	}

	public void onStop(Activity activity) {
		channel(activity).getBasicAdapterBase(activity).onStop(activity);
		channel(activity).getAdNetAdapterBase(activity).onStop(activity);
	}

	public void onDestroy(Activity activity) {
		channel(activity).getBasicAdapterBase(activity).destroy(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		channel(activity).getBasicAdapterBase(activity).onActivityResult(activity, requestCode, resultCode, data);
	}

	public void exit(Activity activity, Yodo1OlGameExitListener listener) {
		channel(activity).getBasicAdapterBase(activity).exit(activity, listener);
	}

	public void login(Activity activity, Yodo1LoginCallback callback) {
		login(activity, false, callback);
	}

	/** Logs in again; the account callback's onSwitch gets the answer. */
	public void switchAccount(Activity activity) {
		// Passes true as isHuanGuo to login(). The wrapper turns the login status into onSwitch's
		// flag: SUCCESS gives onSwitch(true, msg), and FAILED gives onSwitch(false, msg).
		login(activity, true, new Yodo1LoginCallback() {
			@Override
			public void callback(LoginStatus loginStatus, String uid, String msg) {
				// With no account callback set, the outcome is dropped.
				if (accountCallback != null) {
					accountCallback.onSwitch(loginStatus == LoginStatus.SUCCESS, msg);
				}
			}
		});
	}

	/** Without a listener the channel tells the account callback, if it tells anyone. */
	public void logout(Activity activity) {
		channel(activity).getLoginAdapter(activity).logout(activity, null);
	}

	public void logoutChannel(Activity activity, Yodo1OlGameLogoutInThirdSdkListener listener) {
		channel(activity).getLoginAdapter(activity).logoutInThirdSdk(activity, listener);
	}

	/** The channel's login, then the user center's login of that channel account. */
	private void login(final Activity activity, boolean isHuanGuo, final Yodo1LoginCallback callback) {
		// Both stages call the callback without a null check, so it must not be null. The callback
		// runs on whatever thread the channel's listener and the request listener use.
		channel(activity).getLoginAdapter(activity).login(activity, isHuanGuo, new Yodo1OlGameLoginListener() {
			@Override
			public void loginCallback(LoginStatus loginStatus, String data) {
				// Any status other than LOGIN fails at once, without contacting the user center.
				if (loginStatus != LoginStatus.LOGIN) {
					callback.callback(Yodo1LoginCallback.LoginStatus.FAILED, null, error("channel login failed"));
					return;
				}
				JSONObject json;
				try {
					// data must be a JSON object whose arg1 is the channel uid and arg2 its token.
					// optString turns a missing key into an empty string rather than failing.
					json = new JSONObject(data);
				} catch (JSONException e) {
					callback.callback(Yodo1LoginCallback.LoginStatus.FAILED, null, error("channel login gave no account"));
					return;
				}
				// Stored before the user center answers, so getChannelUid reports the channel
				// account even when the user-center login then fails.
				GameInfo.getInstance().setThirdPartyUid(json.optString("arg1"));
				GameInfo.getInstance().setThirdPartyToken(json.optString("arg2"));
				// The request carries the configured user-center appkey along with the same uid
				// and token.
				UserCenterRequestBase request = new UserCenterRequestBase(activity,
						OlGameSdkConfigUtils.getInstance().getUserCenterAppkey());
				request.setThirdPartyUid(json.optString("arg1"));
				request.setThirdPartyToken(json.optString("arg2"));
				YoUserCenterHelper.getInstance().channelLogin(request, new Yodo1RequestListener() {
					@Override
					public void onYodo1RequestComplete(Yodo1SDKResponse response) {
						userCenterAnswered(response, callback);
					}
				});
			}
		});
	}

	private void userCenterAnswered(Yodo1SDKResponse response, Yodo1LoginCallback callback) {
		// This raw response text is the message the callback gets, on success as well as on
		// failure.
		String msg = response.getResponseString();
		try {
			// A null body becomes an empty string, which the JSON parser rejects, so the caller
			// gets the built error message instead.
			JSONObject json = new JSONObject(msg == null ? "" : msg);
			// Success needs both a 2xx transport result and error_code 0, and a missing error_code
			// reads as -1 and fails. For example, {"error_code":0,"data":{"uid":"42"}} gives
			// SUCCESS with uid 42. A missing data object makes getJSONObject throw, which takes
			// the error path.
			if (response.isSuccess() && json.optInt("error_code", -1) == 0) {
				JSONObject data = json.getJSONObject("data");
				GameInfo.getInstance().setUserCenterUid(data.optString("uid"));
				callback.callback(Yodo1LoginCallback.LoginStatus.SUCCESS, data.optString("uid"), msg);
				return;
			}
		} catch (JSONException e) {
			// Reached on a parse failure or a missing data object. A well-formed answer with a
			// nonzero code skips this and fails with the server's own text.
			msg = error("user center gave no answer");
		}
		YLog.i(TAG, "user center login failed: " + msg);
		callback.callback(Yodo1LoginCallback.LoginStatus.FAILED, null, msg);
	}

	/**
	 * Builds a JSON object with error_code -1 and error set to the message, the same fields
	 * userCenterAnswered checks in a server answer.
	 */
	private static String error(String message) {
		JSONObject json = new JSONObject();
		try {
			json.put("error_code", -1);
			json.put("error", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public void pay(Activity activity, PayInfo payInfo, Yodo1OlGamePayListener listener) {
		channel(activity).getPayAdapterBase(activity).pay(activity, payInfo, listener);
	}

	public void antiAddiction(Activity activity, String msg, Yodo1OlGameCommunityListener listener) {
		channel(activity).getCommunityAdapterBase(activity).antiAddiction(activity, msg, listener);
	}

	public void openCommunity(Activity activity, Yodo1OlGameCommunityListener listener) {
		channel(activity).getCommunityAdapterBase(activity).openCommunity(activity, listener);
	}

	public void openBBS(Activity activity) {
		channel(activity).getCommunityAdapterBase(activity).openBBS(activity);
	}

	public void moreGame(Activity activity) {
		channel(activity).getCommunityAdapterBase(activity).moreGame(activity);
	}

	public boolean isMusicEnabled(Activity activity) {
		return channel(activity).getCommunityAdapterBase(activity).isMusicEnabled(activity);
	}

	/** The game's role data: kept as the user info, and handed to the channel. */
	public void submitUserData(Activity activity, Yodo1UserInfo userInfo) {
		// The reference is kept as given, so later changes the caller makes to the object show
		// through getYodo1User.
		user = userInfo;
		channel(activity).getLoginAdapter(activity).sumbitUserInfo(activity, userInfo);
	}

	public Yodo1UserInfo getYodo1User() {
		return user;
	}

	public String getChannelUid() {
		// login() sets this from arg1 after each channel login that returns LOGIN with a parseable
		// account.
		return GameInfo.getInstance().getThirdPartyUid();
	}

	public void setYodo1AccountCallback(Yodo1AccountListener listener) {
		accountCallback = listener;
	}

	public Yodo1AccountListener getYodo1AccountCallback() {
		return accountCallback;
	}

	/** The SDK in use, e.g. the carrier's under the triple channel. */
	public String getUseSdkName(Context context) {
		return channel(context).getBasicAdapterBase(context).getUseSdkName(context);
	}

	public String getPublishChannelName(Context context) {
		return channel(context).getChannelName();
	}

	/**
	 * Reads the config's basic section, the same lookup init and isShowFloatButton use for their
	 * keys.
	 */
	public String getConfigParameter(String key) {
		return OlGameSdkConfigUtils.getInstance().getBasicConfigValue(key);
	}

	public boolean isShowFloatButton(Activity activity) {
		// Only the exact string "true" turns it on; "TRUE" or a missing key gives false.
		return "true".equals(OlGameSdkConfigUtils.getInstance().getBasicConfigValue("ShowFloatButton"));
	}
}
