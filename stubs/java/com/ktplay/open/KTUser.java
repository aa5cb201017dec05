// Stand-in for a KTPlay user: not the vendor's code.
package com.ktplay.open;

public class KTUser {
	private final String mUserId;

	public KTUser(String userId) {
		mUserId = userId;
	}

	public String getUserId() {
		return mUserId;
	}
}
