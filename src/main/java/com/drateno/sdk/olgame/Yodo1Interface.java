/*
 * A static facade over the Yodo1OlGame singleton: each method forwards its arguments unchanged to
 * the instance method of the same name, so the game never holds the instance. init(Context) stores
 * the application context and the build settings from the config and starts the channel SDK. The
 * lifecycle, login, pay and community calls reach the channel adapter chosen for the activity they
 * pass.
 */
package com.drateno.sdk.olgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.bean.Yodo1UserInfo;
import com.drateno.sdk.olgame.callback.Yodo1AccountListener;
import com.drateno.sdk.olgame.callback.Yodo1LoginCallback;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;

/**
 * The game's calls into the SDK. init runs at application start, the lifecycle calls
 * from the activity's own.
 */
public class Yodo1Interface {

	/**
	 * Marks the SDK as initialised only when a channel adapter exists, and isInitSuccess reports
	 * that flag later.
	 */
	public static void init(Context context) {
		Yodo1OlGame.getInstance().init(context);
	}

	/**
	 * KTPlay starts with the activity after the channel's own onCreate.
	 */
	public static void onCreate(Activity activity) {
		Yodo1OlGame.getInstance().onCreate(activity);
	}

	/**
	 * Reaches only the ad-network adapter, not the basic one.
	 */
	public static void onStart(Activity activity) {
		Yodo1OlGame.getInstance().onStart(activity);
	}

	/**
	 * On every resume the basic adapter gets initOnActivityResume before onResume, and KTPlay
	 * resumes last.
	 */
	public static void onResume(Activity activity) {
		Yodo1OlGame.getInstance().onResume(activity);
	}

	public static void onPause(Activity activity) {
		Yodo1OlGame.getInstance().onPause(activity);
	}

	/**
	 * Stops the basic adapter first, then the ad-network adapter.
	 */
	public static void onStop(Activity activity) {
		Yodo1OlGame.getInstance().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		Yodo1OlGame.getInstance().onDestroy(activity);
	}

	/**
	 * The channel's basic adapter receives every result unfiltered, whatever the request code.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Yodo1OlGame.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	/** The channel's exit UI; the listener hears whether the player chose to exit. */
	public static void exit(Activity activity, Yodo1OlGameExitListener listener) {
		Yodo1OlGame.getInstance().exit(activity, listener);
	}

	/**
	 * The callback hears SUCCESS with the user-center uid only when the channel login and the
	 * user-center login both succeed. Otherwise it hears FAILED with a JSON error text.
	 */
	public static void login(Activity activity, Yodo1LoginCallback callback) {
		Yodo1OlGame.getInstance().login(activity, callback);
	}

	/**
	 * The result goes to the listener set by setYodo1AccountCallback rather than to a parameter,
	 * and with none set it is dropped.
	 */
	public static void switchAccount(Activity activity) {
		Yodo1OlGame.getInstance().switchAccount(activity);
	}

	/**
	 * Hands the channel's logout no listener of its own.
	 */
	public static void logout(Activity activity) {
		Yodo1OlGame.getInstance().logout(activity);
	}

	public static void logoutChannel(Activity activity, Yodo1OlGameLogoutInThirdSdkListener listener) {
		Yodo1OlGame.getInstance().logoutChannel(activity, listener);
	}

	public static void setYodo1AccountCallback(Yodo1AccountListener listener) {
		Yodo1OlGame.getInstance().setYodo1AccountCallback(listener);
	}

	public static void pay(Activity activity, PayInfo payInfo, Yodo1OlGamePayListener listener) {
		Yodo1OlGame.getInstance().pay(activity, payInfo, listener);
	}

	/**
	 * The info becomes the current user before the channel sees it.
	 */
	public static void submitUserData(Activity activity, Yodo1UserInfo userInfo) {
		Yodo1OlGame.getInstance().submitUserData(activity, userInfo);
	}

	public static void antiAddiction(Activity activity, String msg, Yodo1OlGameCommunityListener listener) {
		Yodo1OlGame.getInstance().antiAddiction(activity, msg, listener);
	}

	public static void openCommunity(Activity activity, Yodo1OlGameCommunityListener listener) {
		Yodo1OlGame.getInstance().openCommunity(activity, listener);
	}

	public static void openBBS(Activity activity) {
		Yodo1OlGame.getInstance().openBBS(activity);
	}

	public static void moreGame(Activity activity) {
		Yodo1OlGame.getInstance().moreGame(activity);
	}
}
