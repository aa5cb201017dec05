package com.drateno.sdk.olgame.bean;

import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

/**
 * Who is logged in: the channel account (third party) and the user center account the SDK's login
 * got. All null before a login.
 */
public class GameInfo {

	private static GameInfo mInstance;

	private String thirdPartyUid;
	private String thirdPartyToken;
	private String userCenterUid;

	public static synchronized GameInfo getInstance() {
		if (mInstance == null) {
			mInstance = new GameInfo();
		}
		return mInstance;
	}

	/** The game's app key in the user center: the one set at run time, else the SDK config's. */
	public String getGameAppkey() {
		return OlGameSdkConfigUtils.getInstance().getUserCenterAppkey();
	}

	public String getThirdPartyUid() {
		return thirdPartyUid;
	}

	public void setThirdPartyUid(String thirdPartyUid) {
		this.thirdPartyUid = thirdPartyUid;
	}

	public String getThirdPartyToken() {
		return thirdPartyToken;
	}

	public void setThirdPartyToken(String thirdPartyToken) {
		this.thirdPartyToken = thirdPartyToken;
	}

	public String getUserCenterUid() {
		return userCenterUid;
	}

	public void setUserCenterUid(String userCenterUid) {
		this.userCenterUid = userCenterUid;
	}
}
