/*
 * Login adapter where login and third-party logout are no-ops and channelExit is inherited. Logout
 * finishes immediately, reporting a LOGOUT status with null data.
 */
package com.drateno.sdk.olgame.login;

import android.app.Activity;

import com.drateno.sdk.olgame.Yodo1OlGame;
import com.drateno.sdk.olgame.adapter.LoginAdapterBase;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLoginListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutListener;

public class LoginAdapterUnicom3C extends LoginAdapterBase {
	
	@Override
	public void login(Activity activity, boolean isHuanGuo, Yodo1OlGameLoginListener listener) {		
	}

	@Override
	public void logout(Activity activity, Yodo1OlGameLogoutListener listener) {
		// A null listener falls back to Yodo1OlGame's account callback with onLogout(true, null);
		// if that callback is also null, nothing is reported.
		if (listener != null) {
			listener.logoutCallback(Yodo1OlGameLogoutListener.LogoutStatus.LOGOUT, null);
		} else if (Yodo1OlGame.getInstance().getYodo1AccountCallback() != null) {
			Yodo1OlGame.getInstance().getYodo1AccountCallback().onLogout(true, null);
		}
	}
	
	@Override
	public void logoutInThirdSdk(Activity activity ,
			Yodo1OlGameLogoutInThirdSdkListener logoutInThirdSdkListener) {
	}
}
