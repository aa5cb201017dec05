package com.dradavex.singingmonsters.drateno.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradavex.singingmonsters.drateno.Yodo1OlgameSdkManager;
import com.drateno.sdk.olgame.Yodo1OlGameApplicaton;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

/**
 * Channel facts from the SDK config, and the device's network state.
 */
public class GameUtils {

	private static GameUtils instance = null;

	public static GameUtils getInstance() {
		if (instance == null) {
			instance = new GameUtils();
		}
		return instance;
	}

	/**
	 * The channel's code, e.g. XIAOMI; "" when the config has none.
	 */
	public String getChannelCode() {
		String code = OlGameSdkConfigUtils.getInstance().getChannelCode(Yodo1OlGameApplicaton.getContext());
		return code == null ? "" : code;
	}

	/**
	 * The channel the game is published on, e.g. xiaomi or cmcc.
	 */
	public String getPublishChannelName(Activity activity) {
		return Yodo1Utils.getPublishSDK(activity);
	}

	/**
	 * The config's ServiceType; "" when it has none.
	 */
	public String getServiceType() {
		String type = Yodo1Utils.getConfigParameter("ServiceType");
		return type == null ? "" : type;
	}

	/**
	 * A channel with its own accounts, unlike the carriers' billing channels.
	 */
	public boolean isUnionChannel(Activity activity) {
		return Yodo1Utils.isSupportChannelLogin(activity);
	}

	public boolean isNetConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * Logs the account out, then tells the listener so.
	 */
	public void backMainMenu(Activity activity, GameUtilsCallbackListener listener) {
		Yodo1OlgameSdkManager.getInstance().logout(activity);
		if (listener != null) {
			listener.backMainMenuCallback(true);
		}
	}
}
