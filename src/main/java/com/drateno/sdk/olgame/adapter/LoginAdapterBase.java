/*
 * A channel's account calls, each answering through its own listener. Every channel must write
 * login, logout and logoutInThirdSdk, the last for a logout made inside the channel's UI. The exit
 * prompt and the role submission have defaults, and sumbitUserInfo does nothing unless a channel
 * overrides it.
 */
package com.drateno.sdk.olgame.adapter;

import android.app.Activity;

import com.drateno.sdk.olgame.bean.Yodo1UserInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLoginListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutListener;
import com.drateno.sdk.olgame.utills.Yodo1ExitDialog;

public abstract class LoginAdapterBase {

	public abstract void login(Activity activity, boolean isHuanGuo, Yodo1OlGameLoginListener listener);

	public abstract void logout(Activity activity, Yodo1OlGameLogoutListener listener);

	public abstract void logoutInThirdSdk(Activity activity, Yodo1OlGameLogoutInThirdSdkListener listener);

	/** The channel's exit UI; a channel without one gets the SDK's exit dialog. */
	public void channelExit(Activity activity, Yodo1OlGameExitListener listener) {
		Yodo1ExitDialog.dialog(activity, listener);
	}

	public void sumbitUserInfo(Activity activity, Yodo1UserInfo userInfo) {
	}
}
