package com.drateno.sdk.olgame.share;

/**
 * The helper fills resultType from msg.what. channel and resultCode fall back to -1 when missing.
 * Login, success and WeChat all use 2, so a value only means something in its own argument.
 */
public interface Yodo1SNSPluginCallback {
	public static int RESULT_TYPE_LOGIN = 2;//登录
	public static int RESULT_TYPE_SHARE = 3;//分享

	public static int RESULT_CODE_UNKNOW = -1;//未知
	public static int RESULT_CODE_FAILED = 0;//失败
	public static int RESULT_CODE_CANCEL = 1;//取消
	public static int RESULT_CODE_SUCCESS = 2;//成功

	public static int RESULT_CHANNEL_WECHAT = 2;//微信
	public static int RESULT_CHANNEL_SINA = 1;//新浪微博

	/**
	 * sns回调接口
	 * 
	 * @param resultType
	 *            登录、分享
	 * @param channel
	 *            微信、新浪微博
	 * @param resultCode
	 *            成功、失败、取消
	 */
	public void onResult(int resultType, int channel, int resultCode, String msg);
}
