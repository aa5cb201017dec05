/*
 * Holds the field names used in server requests and replies as string constants, so code that
 * builds or reads those messages shares one spelling, and implementing classes inherit them as
 * fields. The Java name does not always match the wire string: KEY_order_id is "orderid" and
 * KEY_ERRORCODE is "error_code", so go by the value.
 */
package com.drateno.android.net;

public interface SDKKeys {

	public static final String KEY_device_id = "device_id";
	public static final String KEY_game_appkey = "game_appkey";
	public static final String KEY_sign = "sign";
	public static final String KEY_uid = "uid";
	public static final String KEY_token = "token";
	public static final String KEY_data = "data";
	public static final String KEY_arg1 = "arg1";
	public static final String KEY_channel_code = "channel_code";
	public static final String KEY_arg2 = "arg2";
	public static final String KEY_region_code = "region_code";
	public static final String KEY_arg3 = "arg3";
	public static final String KEY_username = "username";
	public static final String KEY_password = "password";
	public static final String KEY_request_data = "request_data";
	public static final String KEY_error = "error";
	public static final String KEY_ERRORCODE = "error_code";
	public static final String KEY_order_id = "orderid";
	public static final String KEY_money = "money";
	public static final String KEY_order_money = "order_money";
	public static final String KEY_item_code="item_code";
	public static final String KEY_player_id="player_id";
	public static final String KEY_number="number";
	public static final String KEY_extra="extra";
	
}
