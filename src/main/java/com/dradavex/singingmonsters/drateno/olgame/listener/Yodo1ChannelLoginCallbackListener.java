package com.dradavex.singingmonsters.drateno.olgame.listener;

/**
 * 第三方登录，登录接口回调
 * 参数：onlineId第三方登录返回令牌
 * 参数：username 登录返回用户名
 * 参数：statecode登录成功标示
 * 参数：account_type用户类型
 * 参数：describe登陆失败描述
 * **/
public interface Yodo1ChannelLoginCallbackListener {

	/**
	 * The second argument is a username here; the other login callbacks pass a token in that
	 * position.
	 */
	public void connectUcenterByChannelCallback(String onlineId,String username,int statecode,int account_type,int age,String describe);
}
