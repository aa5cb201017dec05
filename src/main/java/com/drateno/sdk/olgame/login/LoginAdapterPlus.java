/*
 * Login adapter that forwards every call, including sumbitUserInfo, to the login adapter of
 * whichever channel adapter PlusFactory returns for the activity with the flag true. It holds no
 * state and adds no checks, so listener handling, null arguments and threading are decided by the
 * resolved adapter. Each of the five methods repeats the factory lookup independently.
 */
package com.drateno.sdk.olgame.login;

import android.app.Activity;

import com.drateno.sdk.olgame.adapter.LoginAdapterBase;
import com.drateno.sdk.olgame.basic.PlusFactory;
import com.drateno.sdk.olgame.bean.Yodo1UserInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLoginListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutListener;

public class LoginAdapterPlus extends LoginAdapterBase {

	@Override
	public void login(Activity activity, boolean isHuanGuo, Yodo1OlGameLoginListener listener) {
		// isHuanGuo is passed through unchanged; this class gives it no meaning of its own.
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getLoginAdapter(activity).login(activity, isHuanGuo, listener);
	}

	@Override
	public void logout(Activity activity, Yodo1OlGameLogoutListener listener) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getLoginAdapter(activity).logout(activity, listener);
	}

	@Override
	public void channelExit(Activity activity, Yodo1OlGameExitListener listener) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getLoginAdapter(activity).channelExit(activity, listener);
	}

	@Override
	public void logoutInThirdSdk(Activity activity, Yodo1OlGameLogoutInThirdSdkListener listener) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getLoginAdapter(activity).logoutInThirdSdk(activity, listener);
	}

	@Override
	public void sumbitUserInfo(Activity activity, Yodo1UserInfo userInfo) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getLoginAdapter(activity).sumbitUserInfo(activity, userInfo);
	}
}
