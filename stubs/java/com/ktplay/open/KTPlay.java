// Stand-in for the KTPlay community SDK (its window and server): not the vendor's code.
package com.ktplay.open;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class KTPlay {
	private static boolean sStarted;
	private static boolean sShowing;
	private static OnAppearListener sAppearListener;
	private static OnDisappearListener sDisappearListener;
	private static OnDispatchRewardsListener sRewardsListener;
	private static OnActivityStatusChangedListener sActivityListener;

	public interface OnAppearListener {
		void onAppear();
	}

	public interface OnDisappearListener {
		void onDisappear();
	}

	public interface OnDispatchRewardsListener {
		void onDispatchRewards(ArrayList<KTRewardItem> rewards);
	}

	public interface OnActivityStatusChangedListener {
		void onActivityChanged(boolean hasNewActivity);
	}

	public static void startWithAppKey(Activity activity, String appKey, String appSecret) {
		Log.i("KTPlay", "startWithAppKey " + appKey);
		sStarted = true;
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	/** Enabled once started. */
	public static boolean isEnabled() {
		return sStarted;
	}

	public static boolean isShowing() {
		return sShowing;
	}

	/** The SDK's per-frame pump; the stand-in delivers everything at once, so there is nothing to pump. */
	public static void update() {
	}

	public static void show() {
		sShowing = true;
		if (sAppearListener != null) {
			sAppearListener.onAppear();
		}
	}

	public static void dismiss() {
		sShowing = false;
		if (sDisappearListener != null) {
			sDisappearListener.onDisappear();
		}
	}

	public static void setOnAppearListener(OnAppearListener listener) {
		sAppearListener = listener;
	}

	public static void setOnDisappearListener(OnDisappearListener listener) {
		sDisappearListener = listener;
	}

	public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
		sRewardsListener = listener;
	}

	public static void setOnActivityStatusChangedListener(OnActivityStatusChangedListener listener) {
		sActivityListener = listener;
	}

	/** The server's part, called by test code: hands rewards to the rewards listener. */
	public static void dispatchRewards(ArrayList<KTRewardItem> rewards) {
		if (sRewardsListener != null) {
			sRewardsListener.onDispatchRewards(rewards);
		}
	}

	/** The server's part, called by test code: tells whether there is new community activity. */
	public static void activityStatusChanged(boolean hasNewActivity) {
		if (sActivityListener != null) {
			sActivityListener.onActivityChanged(hasNewActivity);
		}
	}
}
