// Stand-in for the Xiaomi game-center SDK's app registration: not the vendor's code.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	private String mAppId;
	private String mAppKey;
	private MiAppType mAppType;
	private ScreenOrientation mOrientation;

	public void setAppId(String appId) {
		mAppId = appId;
	}

	public void setAppKey(String appKey) {
		mAppKey = appKey;
	}

	public void setAppType(MiAppType appType) {
		mAppType = appType;
	}

	public void setOrientation(ScreenOrientation orientation) {
		mOrientation = orientation;
	}
}
