package com.drateno.sdk.olgame.callback;

/**
 * A channel's own login answer; on LOGIN, data is JSON with arg1 (channel uid) and arg2 (session).
 */
public interface Yodo1OlGameLoginListener {

	public enum LoginStatus {
		LOGIN, ERROR
	}

	public void loginCallback(LoginStatus loginStatus, String data);
}
