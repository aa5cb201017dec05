package com.drateno.sdk.olgame.ktplay;

import com.ktplay.open.KTAccountManager;

/**
 * The SDK's door to KTPlay accounts: the game's user signs in to KTPlay by its user center uid.
 */
public class Yodo1KTAccountManager {

	public static void loginWithGameUser(String gameUserId, KTAccountManager.KTGameUserLoginListener listener) {
		KTAccountManager.loginWithGameUser(gameUserId, listener);
	}
}
