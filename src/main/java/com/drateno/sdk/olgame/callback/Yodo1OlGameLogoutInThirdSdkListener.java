package com.drateno.sdk.olgame.callback;

/**
 * Told when the user logged out inside the channel's own UI.
 */
public interface Yodo1OlGameLogoutInThirdSdkListener {

	public enum LogoutInThirdSdkStatus {
		LOGOUT
	}

	public void logoutInThirdSdkCallback(LogoutInThirdSdkStatus logoutStatus, String data);
}
