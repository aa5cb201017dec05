/*
 * A channel logout's answer; LOGOUT is its only status, and msg carries details.
 */
package com.drateno.sdk.olgame.callback;

public interface Yodo1OlGameLogoutListener {

	public enum LogoutStatus {
		LOGOUT
	}

	public void logoutCallback(LogoutStatus logoutStatus, String msg);
}
