/*
 * Builds the server endpoint URLs by joining a host with a fixed path. The host is chosen from one
 * static build code shared by every getter. setDebugMode or setSdkBuildName must run before any
 * URL getter, because getServerHost calls equals on that code and it starts out null. Nothing is
 * cached, so each getter rereads the current build code.
 */
package com.drateno.sdk.olgame;

import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

public class YoOlGameSdkBuild {

	public static final String BUILD_DEV = "dev";

	public static final String BUILD_TEST = "test";

	public static final String BUILD_PRODUCTION = "product";

	public static final String BUILD_DEBUG = "debug";
	/**
	 * Any value other than the four named build names is used as the host itself.
	 */
	private static String BUILD_CODE = null;

	private static final String API_SERVER_URL_DEBUG = "http://10.20.12.98:8080/uc_ap";
	private static final String API_SERVER_URL_TEST = "http://203.0.113.10:8080/uc_ap";// 测试地址
	private static final String API_SERVER_URL_PRODUCTION = "https://uc-ap.api.example/uc_ap";// 正式地址
	private static final String API_SERVER_DEV = "http://192.168.1.196:8080/uc_ap";// 开发地址

	public static void setDebugMode() {
		BUILD_CODE = BUILD_DEBUG;
	}

	public static final boolean isLogEnabled() {
		return true;
	}

	public static String getDeviceUidReplace() {
		return getServerHost() + "/channel/device/uidReplace";
	}

	public static String getDeviceUidTransfer() {
		return getServerHost() + "/channel/device/uidTransfer";
	}

	public static String getChannelLoginUrl() {
		return getServerHost() + "/channel/login";
	}

	public static String getDeviceConvertUrl() {
		return getServerHost() + "/channel/device/convert";
	}

	public static String getDeviceLoginUrl() {
		return getServerHost() + "/channel/device/login";
	}

	public static String getGameLoginUrl() {
		return getServerHost() + "/channel/drateno/login";
	}

	public static String getGameRegUrl() {
		return getServerHost() + "/channel/drateno/reg";
	}

	public static String getUpdateUrl() {
		return getServerHost() + "/client/update";
	}

	/**
	 * Compares the build code with each build name in turn. For example, "test" yields the test
	 * address. A code such as a full URL matches none of them, falls to the last branch and is
	 * returned unchanged, so callers get that URL with their path appended.
	 */
	private static String getServerHost() {
		String host = "";
		if (BUILD_CODE.equals(BUILD_DEBUG)) {
			host = API_SERVER_URL_DEBUG;
		} else if (BUILD_CODE.equals(BUILD_DEV)) {
			// The dev build first reads the APIServerDev config value and falls back to the
			// built-in dev address when that value is null or empty.
			host = OlGameSdkConfigUtils.getInstance().getBasicConfigValue(
					"APIServerDev");
			if (host == null || "".equals(host))
				host = API_SERVER_DEV;
		} else if (BUILD_CODE.equals(BUILD_TEST)) {
			host = API_SERVER_URL_TEST;
		} else if (BUILD_CODE.equals(BUILD_PRODUCTION)) {
			host = API_SERVER_URL_PRODUCTION;
		} else {// 自定义地址
			host = BUILD_CODE;
		}
		return host;
	}

	/**
	 * Protected, so only this package or subclasses can switch builds. The new name takes effect
	 * on the next URL getter call.
	 */
	protected static void setSdkBuildName(String buildName) {
		System.out.println("=========================BUILD_CODE============="+
		"====" +
		buildName);
		BUILD_CODE = buildName;
	}
}
