package com.drateno.sdk.olgame.callback;

/**
 * Answer of a channel login followed by the user center login. msg is always JSON with error_code
 * and error, and on SUCCESS data{uid, token, isnewuser}.
 */
public interface Yodo1LoginCallback {

	public enum LoginStatus {
		SUCCESS, FAILED
	}

	public void callback(LoginStatus loginStatus, String uid, String msg);
}
