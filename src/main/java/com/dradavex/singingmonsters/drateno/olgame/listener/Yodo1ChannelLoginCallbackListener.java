/*
 * One-method callback that receives the result of a channel login: user id, token, new-user flag,
 * status, error code and message.
 */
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

	public void connectUcenterByChannelCallback(String uid, String token, int isNewUser, int status, int error_code, String error_message);
}
