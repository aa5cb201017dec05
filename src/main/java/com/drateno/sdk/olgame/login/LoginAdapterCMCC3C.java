/*
 * Login adapter where login and third-party logout are no-ops, logout reports completion locally,
 * and exit goes through GameInterface's exit callback. The static initSdk sets up the billing
 * library once. It copies the cmcc_useSms config value into BasicAdapterCMCC3C.use_sms, calls
 * initializeApp, then sets BasicAdapterCMCC3C.isInit. That shared flag makes later initSdk calls
 * skip all setup.
 */
package com.drateno.sdk.olgame.login;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.drateno.sdk.olgame.Yodo1OlGame;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.adapter.LoginAdapterBase;
import com.drateno.sdk.olgame.basic.BasicAdapterCMCC3C;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLoginListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutListener;

public class LoginAdapterCMCC3C extends LoginAdapterBase {

	@Override
	public void login(Activity activity, boolean isHuanGuo, Yodo1OlGameLoginListener listener) {
		
	}

	@Override
	public void logout(Activity activity, Yodo1OlGameLogoutListener listener) {
		// The per-call listener takes precedence; only without one does the global account
		// callback get onLogout(true, null). With neither, the logout is silent.
		if (listener != null) {
			listener.logoutCallback(Yodo1OlGameLogoutListener.LogoutStatus.LOGOUT, null);
		} else if (Yodo1OlGame.getInstance().getYodo1AccountCallback() != null) {
			Yodo1OlGame.getInstance().getYodo1AccountCallback().onLogout(true, null);
		}
	}

	@Override
	public void channelExit(final Activity activity, final Yodo1OlGameExitListener listener) {
		// The two GameInterface callbacks each map to one exit status: SUCCESS on confirm and
		// CANCEL on cancel. A null listener makes both do nothing.
		GameInterface.exit(activity, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				if (listener != null) {
					listener.exitCallback(Yodo1OlGameExitListener.ExitStatus.SUCCESS);
				}
			}

			@Override
			public void onCancelExit() {
				if (listener != null) {
					listener.exitCallback(Yodo1OlGameExitListener.ExitStatus.CANCEL);
				}
			}
		});
	}

	@Override
	public void logoutInThirdSdk(Activity activity, Yodo1OlGameLogoutInThirdSdkListener listener) {
		
	}
	
	public static void initSdk(Activity activity) {
		System.out.println("cmcc3c initSDK...");
		// isInit is set only after initializeApp returns, so if initialization throws, the flag
		// stays false and the next call repeats the whole setup.
		if (!BasicAdapterCMCC3C.isInit){
			
			String useSms = Yodo1Utils.getConfigParameter("cmcc_useSms");
			// SMS stays enabled unless cmcc_useSms is "false"
			if (useSms!=null&&useSms.equals("false")){
				BasicAdapterCMCC3C.use_sms = false;
			}else{
				BasicAdapterCMCC3C.use_sms = true;
			}
			GameInterface.initializeApp(activity);
			BasicAdapterCMCC3C.isInit = true;
		}
		
		
	}
}
