package com.drateno.sdk.olgame.ktplay;

import android.app.Activity;
import android.text.TextUtils;

import com.ktplay.open.KTPlay;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

/**
 * The SDK's door to the KTPlay community: started by the SDK with the config's ktplay_appkey and
 * ktplay_appsecret (not started when there is no app key), told of the activity's pause and resume.
 */
public class Yodo1KTPlay {

	public static void start(Activity activity) {
		String appKey = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("ktplay_appkey");
		if (!TextUtils.isEmpty(appKey)) {
			KTPlay.startWithAppKey(activity, appKey,
					OlGameSdkConfigUtils.getInstance().getBasicConfigValue("ktplay_appsecret"));
		}
	}

	public static void onPause(Activity activity) {
		KTPlay.onPause(activity);
	}

	public static void onResume(Activity activity) {
		KTPlay.onResume(activity);
	}

	public static boolean isEnabled() {
		return KTPlay.isEnabled();
	}

	public static boolean isShowing() {
		return KTPlay.isShowing();
	}

	public static void show() {
		KTPlay.show();
	}

	public static void dismiss() {
		KTPlay.dismiss();
	}

	public static void update() {
		KTPlay.update();
	}

	public static void setOnAppearListener(KTPlay.OnAppearListener listener) {
		KTPlay.setOnAppearListener(listener);
	}

	public static void setOnDisappearListener(KTPlay.OnDisappearListener listener) {
		KTPlay.setOnDisappearListener(listener);
	}

	public static void setOnDispatchRewardsListener(KTPlay.OnDispatchRewardsListener listener) {
		KTPlay.setOnDispatchRewardsListener(listener);
	}

	public static void setOnActivityStatusChangedListener(KTPlay.OnActivityStatusChangedListener listener) {
		KTPlay.setOnActivityStatusChangedListener(listener);
	}
}
