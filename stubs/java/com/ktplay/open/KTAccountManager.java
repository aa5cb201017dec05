// Stand-in for the KTPlay account service: not the vendor's code.
package com.ktplay.open;

import java.util.UUID;

public class KTAccountManager {
	public interface KTGameUserLoginListener {
		void onLoginResult(boolean success, String sessionToken, KTUser user, KTError error);
	}

	/** Signs in the game's own user; a missing game user id is refused. */
	public static void loginWithGameUser(String gameUserId, KTGameUserLoginListener listener) {
		if (gameUserId == null || gameUserId.length() == 0) {
			listener.onLoginResult(false, null, null, new KTError());
			return;
		}
		listener.onLoginResult(true, UUID.randomUUID().toString(), new KTUser(), null);
	}
}
