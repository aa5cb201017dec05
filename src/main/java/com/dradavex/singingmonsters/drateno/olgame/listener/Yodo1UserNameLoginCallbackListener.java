/*
 * One-method callback that receives the result of a username login: user id, token, new-user flag,
 * status, and an error code with message.
 */
package com.dradavex.singingmonsters.drateno.olgame.listener;

/**
 * 游戏e点玩账号登录，登录接口回调
 * 参数：onlineId用户唯一标示
 * 参数：statecode登录成功标示
 * 参数：account_type用户类型
 * 参数：describe登陆失败描述
 * 参数：drateno_token第三方登录用户名登录标示
 * **/
public interface Yodo1UserNameLoginCallbackListener {

	public void connectUcenterLoginByUsernameCallback(String uid, String token, int isNewUser, int status, int error_code, String error_message);
}
