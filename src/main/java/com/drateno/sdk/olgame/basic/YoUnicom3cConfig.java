/*
 * Static unicom settings, all null until BasicAdapterUnicom3C.initSdk fills them at activity
 * creation.
 */
package com.drateno.sdk.olgame.basic;

public class YoUnicom3cConfig {

	public static String appid = null;
	public static String cpId = null;
	public static String phone = null;
	public static String appName = null;
	public static String cpCode = null;
	public static String url = null;

	public YoUnicom3cConfig() {
	}

}
