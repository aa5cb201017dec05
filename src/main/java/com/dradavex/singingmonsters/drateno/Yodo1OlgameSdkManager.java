/*
 * Wraps the olgame SDK's login, account-switch, anti-addiction and payment calls, turning the
 * SDK's JSON replies into flat callback arguments. Channel login and account switch both pass
 * through channelAndUserCenterLoginCallBack, which reads uid, token and the new-user flag from the
 * reply's "data" object, runs the anti-addiction check on success and forwards the result to
 * Yodo1SDKHelper.connectUcenter. The device, username-register and username-login paths parse the
 * same JSON shape but report to the caller's listener instead. Purchase splits a comma-separated
 * info string into a PayInfo, picks product codes by channel, and reports an order id only when
 * the payment succeeds. An age flag starts true and is updated by the anti-addiction reply.
 */
package com.dradavex.singingmonsters.drateno;

import android.app.Activity;

import com.dradavex.singingmonsters.drateno.iap.Yodo1IapConst;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1ChannelLoginCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1DrviceLoginCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1PayCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1UserNameLoginCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1UserNameRegCallbackListener;
import com.dradavex.singingmonsters.drateno.utils.GameUtils;
import com.dradavex.singingmonsters.drateno.utils.Yodo1LogUtils;
import com.drateno.MySingingMonsters.mi.R;
import com.drateno.sdk.olgame.Yodo1Interface;
import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1AccountListener;
import com.drateno.sdk.olgame.callback.Yodo1LoginCallback;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.usercenter.Yodo1UserCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1OlgameSdkManager {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static Yodo1OlgameSdkManager instance = null;
	
	/**
	 * Starts true from the constructor and changes only when the anti-addiction listener reports
	 * AGE (true) or NONAGE (false); any other status leaves it as it was.
	 */
	private boolean isAge;
	
	/**
	 * Status codes passed to connectUcenter and the listeners: loginCancel also covers missing or
	 * unparseable replies, and loginFail is used only by the user-center paths when a reply parses
	 * but isSuccess is false.
	 */
	public static int loginSuc = 0;
	public static int loginCancel = 1;
	public static int loginFail = 2;
	public static Yodo1OlgameSdkManager getInstance() {
		
		if(instance == null) {
			instance = new Yodo1OlgameSdkManager();
		}
		
		return instance;
	}
	public Yodo1OlgameSdkManager() {
		// Defaults to true so that isAge reads true before any anti-addiction reply has arrived.
		setAge(true);
	}
	
	public void setYodo1AccountCallback(final Activity activity) {
		
		Yodo1Interface.setYodo1AccountCallback(new Yodo1AccountListener(){
			@Override
			public void onSwitch(boolean isSuc, String msg) {
				// A failed switch is reported as loginCancel, not loginFail, and a successful one
				// goes through the same path as a login so the new account reconnects the user
				// center.
				int status = loginCancel;
				if(isSuc) {
					status = loginSuc;
				}
				channelAndUserCenterLoginCallBack(activity, status, msg);
			}
			@Override
			public void onLogout(boolean isSuc, String msg) {
				
			}
			
		});
		
		
	}
	public boolean isAge() {
		return isAge;
	}
	public void setAge(boolean isAge) {
		this.isAge = isAge;
	}
	private void antiAddiction(final Activity activity,String msg) {
		
		// The raw login reply is handed to the SDK, and isAge changes only when the SDK calls the
		// listener back.
		Yodo1Interface.antiAddiction(activity, msg, new Yodo1OlGameCommunityListener(){

			@Override
			public void openCommunityCallback(CommunityStatus communityStatus) {
				if(communityStatus == CommunityStatus.AGE) {	
					setAge(true);
				} else if(communityStatus == CommunityStatus.NONAGE) {
					setAge(false);
				}
			}});
		
		
	}
	/**
	 * 登陆回调，模拟登陆返回uid后都应该重连用户中心
	 * @param activity
	 * @param status
	 * @param msg
	 */
	public void channelAndUserCenterLoginCallBack(Activity activity, int status, String msg) {
		// These defaults are what connectUcenter receives for any field not yet parsed, including
		// when parsing throws part way through.
		String uid = "";
		String token = "";
		int isNewUser = 0;
		int error_code = -1;
		String error_message = "";
		try {
			// Example: with status loginSuc and msg
			// {"error_code":0,"data":{"uid":"u1","token":"t","isnewuser":1}}, connectUcenter gets
			// ("u1","t",1,0,0,""), because a missing "error" key reads as an empty string.
			JSONObject json = new JSONObject(msg);
			error_code = json.optInt("error_code", -1);
			error_message = json.optString("error");
			// Only a successful login parses "data" and runs the anti-addiction check; other
			// statuses forward just the top-level error fields with an empty uid and token.
			if(status == loginSuc) {
				String data = json.optString("data");
				JSONObject datajson = new JSONObject(data);
				uid = datajson.optString("uid");
				token = datajson.optString("token");
				isNewUser = datajson.optInt("isnewuser");
				// The anti-addiction check is started before connectUcenter, using the whole reply
				// rather than only the "data" part.
				antiAddiction(activity, msg);
				Yodo1SDKHelper.connectUcenter(uid, token, isNewUser, status, error_code, error_message);
			} else {
				Yodo1SDKHelper.connectUcenter(uid, token, isNewUser, status, error_code, error_message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// connectUcenter is still called exactly once, with whatever was parsed before the
			// throw, so a loginSuc status can arrive with an empty uid when "data" is not valid
			// JSON.
			Yodo1SDKHelper.connectUcenter(uid, token, isNewUser, status, error_code, error_message);
		}
		
	}
	/**
	 * 渠道与用户中心登陆
	 * @param activity
	 * @param appkey
	 * @param islogin
	 * @param listener
	 */
	public void channelAndUserCenterLogin(final Activity activity, final String appkey, final boolean islogin, final Yodo1ChannelLoginCallbackListener listener) {
		//监听回调
		Yodo1Interface.login(activity, new Yodo1LoginCallback(){
			@Override
			public void callback(LoginStatus loginStatus, String uid, String msg) {
				
				// Every LoginStatus other than SUCCESS is collapsed into loginCancel.
				int status = loginCancel;
				if(LoginStatus.SUCCESS == loginStatus) {
					status = loginSuc;
				}
				channelAndUserCenterLoginCallBack(activity, status, msg);
			}
			
		});
	}
	/**
	 * 切换帐号
	 */
	public void switchAccount(Activity activity) {
		Yodo1Interface.switchAccount(activity);
	}
	/**
	 * 注销
	 * @param activity
	 */
	public void logout(Activity activity) {
		Yodo1Interface.logout(activity);
	}
	/**
	 * 游客登陆
	 * @param activity
	 * @param appkey
	 * @param listener
	 */
	public void userCenterDeviceLogin(Activity activity, String appkey, final Yodo1DrviceLoginCallbackListener listener) {
		//user center device id login method
		Yodo1UserCenter.getInstance().userCenterDeviceLogin(activity, appkey, new Yodo1UserCenter.Yodo1UserCenterCallback() {
			
			@Override
			public void userCenterCallback(boolean isSuccess, String msg) {
				Yodo1LogUtils.i("---userCenterDeviceLogin userCenterCallback---isSuccess:"+isSuccess);
				// A null reply is reported as a cancel with empty fields, which keeps it distinct
				// from a parsed failure that reports loginFail.
				if(msg == null) { 
					listener.connectUcenterByDrviceIdCallback("", "", 0, loginCancel, -1, "");
				} else {
					try {
						JSONObject json = new JSONObject(msg);
						int error_code = json.optInt("error_code", -1);
						String error_message = json.optString("error");
						String uid = "";
						String token = "";
						int isNewUser = 0;
						
						// isSuccess picks loginSuc or loginFail, and a failure still carries the
						// server's error_code and error message with an empty uid and token.
						if(isSuccess) {
							String data = json.optString("data");
							JSONObject datajson = new JSONObject(data);
							uid = datajson.optString("uid");
							token = datajson.optString("token");
							isNewUser = datajson.optInt("isnewuser");
							listener.connectUcenterByDrviceIdCallback(uid, token, isNewUser, loginSuc, error_code, error_message);
						} else {
							listener.connectUcenterByDrviceIdCallback(uid, token, isNewUser, loginFail, error_code, error_message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listener.connectUcenterByDrviceIdCallback("", "", 0, loginCancel, -1, "");
					}
				}
			}

		});
		
		
	}
	
	/**
	 * 注册
	 * @param activity
	 * @param appkey
	 * @param username
	 * @param password
	 * @param listener
	 */
	public void userCenterGameUserRegister(Activity activity, String appkey, String username, String password, final Yodo1UserNameRegCallbackListener listener) {
		Yodo1LogUtils.i("---userCenterGameUserRegister");
		Yodo1UserCenter.getInstance().userCenterGameUserRegister(activity, username, password, appkey, new Yodo1UserCenter.Yodo1UserCenterCallback() {
			
			@Override
			public void userCenterCallback(boolean isSuccess, String msg) {
				Yodo1LogUtils.i("---userCenterGameUserRegister userCenterCallback---isSuccess:"+isSuccess);
				// Uses the same mapping as the device login: null reply means cancel, isSuccess
				// chooses success or fail, and a parse error means cancel with -1.
				if(msg == null) { 
					listener.connectUcenterRegisterByUsernameCallback("", "", 0, loginCancel, -1, "");
				} else {
					try {
						JSONObject json = new JSONObject(msg);
						int error_code = json.optInt("error_code", -1);
						String error_message = json.optString("error");
						String uid = "";
						String token = "";
						int isNewUser = 0;
						
						if(isSuccess) {
							String data = json.optString("data");
							JSONObject datajson = new JSONObject(data);
							uid = datajson.optString("uid");
							token = datajson.optString("token");
							isNewUser = datajson.optInt("isnewuser");
							listener.connectUcenterRegisterByUsernameCallback(uid, token, isNewUser, loginSuc, error_code, error_message);
						} else {
							listener.connectUcenterRegisterByUsernameCallback(uid, token, isNewUser, loginFail, error_code, error_message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listener.connectUcenterRegisterByUsernameCallback("", "", 0, loginCancel, -1, "");
					}
				}
			}

		});
	}
	
	public void userCenterGameUserLogin(Activity activity, String appkey, String username, String password, final Yodo1UserNameLoginCallbackListener listener) {
		Yodo1LogUtils.i("---userCenterGameUserLogin");
		Yodo1UserCenter.getInstance().userCenterGameUserLogin(activity, username, password, appkey, new Yodo1UserCenter.Yodo1UserCenterCallback() {
			
			@Override
			public void userCenterCallback(boolean isSuccess, String msg) {
				Yodo1LogUtils.i("---userCenterGameUserLogin userCenterCallback---isSuccess:"+isSuccess);
				// Uses the same mapping as registration, reported through the login listener.
				if(msg == null) { 
					listener.connectUcenterLoginByUsernameCallback("", "", 0, loginCancel, -1, "");
				} else {
					try {
						JSONObject json = new JSONObject(msg);
						int error_code = json.optInt("error_code", -1);
						String error_message = json.optString("error");
						String uid = "";
						String token = "";
						int isNewUser = 0;
						
						if(isSuccess) {
							String data = json.optString("data");
							JSONObject datajson = new JSONObject(data);
							uid = datajson.optString("uid");
							token = datajson.optString("token");
							isNewUser = datajson.optInt("isnewuser");
							listener.connectUcenterLoginByUsernameCallback(uid, token, isNewUser, loginSuc, error_code, error_message);
						} else {
							listener.connectUcenterLoginByUsernameCallback(uid, token, isNewUser, loginFail, error_code, error_message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listener.connectUcenterLoginByUsernameCallback("", "", 0, loginCancel, -1, "");
					}
				}
			}

		});
	}
	/**
	 * IAP
	 * @param activity
	 * @param info
	 * @param listener
	 */
	public void Purchase(final Activity activity, final String info, final Yodo1PayCallbackListener listener) {
		PayInfo payInfo = new PayInfo();
		// Expected fields in order: purchaseId, groupName, itemIndex, name, desc, amount, price,
		// nickName, uniqueId, then optionally cmcc, unicom VAC and unicom custom codes. Fewer than
		// nine fields throws ArrayIndexOutOfBoundsException, and non-numeric itemIndex or amount
		// throws NumberFormatException. Example: "coin_1,shop,2,Coins,d,100,6.0,New Player,p1"
		// gives itemIndex 2, amount 100, price 6.0 and no carrier codes.
		String[] infos = info.split(",");
		String purchaseId = infos [0];
		final String groupName = infos [1];
		final int itemIndex = Integer.valueOf(infos[2]);
		String name = infos [3];
		// On the OPPO and BAIDU channel codes the display name is replaced by a localized string
		// chosen by substring of the id, and the first match among coin, diamond and food wins.
		if(GameUtils.getInstance().getChannelCode().equals("OPPO") || GameUtils.getInstance().getChannelCode().equals("BAIDU")) {
			if(purchaseId.contains("coin")) {
				name = activity.getResources().getString(R.string.iap_text_coin);
			} else if(purchaseId.contains("diamond")) {
				name = activity.getResources().getString(R.string.iap_text_diamond);
			} else if(purchaseId.contains("food")) {
				name = activity.getResources().getString(R.string.iap_text_food);
			}
		}
		String desc = infos[4];
		int amount = Integer.valueOf(infos[5]);
		double price = Double.valueOf(infos[6]);
		String nickName = infos[7];
		String uniqueId = infos[8];
		String cmccCode = "NONE";
		String unicomVacCode = "NONE";
		String unicomCustomCode = "NONE";
		Yodo1LogUtils.i("infos.length:"+infos.length);
		// All three carrier codes are read together once the count passes nine, so exactly ten or
		// eleven fields throws instead of leaving them "NONE".
		if(infos.length > 9) {
			cmccCode = infos[9];
			unicomVacCode = infos[10];
			unicomCustomCode = infos[11];
		}
		
		// "New Player" in any case, or an empty nickname, is replaced by the localized new-player
		// text.
		if(nickName.equalsIgnoreCase("New Player") || nickName.equals("")) {
			nickName = activity.getResources().getString(R.string.iap_text_newplayer);
		}

		Yodo1LogUtils.i("purchaseId:"+purchaseId);
		Yodo1LogUtils.i("groupName:"+groupName);
		Yodo1LogUtils.i("itemIndex:"+itemIndex);
		Yodo1LogUtils.i("name:"+name);
		Yodo1LogUtils.i("desc:"+desc);
		Yodo1LogUtils.i("amount:"+amount);
		Yodo1LogUtils.i("price:"+price);
		Yodo1LogUtils.i("nickName:"+nickName);
		Yodo1LogUtils.i("uniqueId:"+uniqueId);
		Yodo1LogUtils.i("cmccCode:"+cmccCode);
		Yodo1LogUtils.i("unicomVacCode:"+unicomVacCode);
		Yodo1LogUtils.i("unicomCustomCode:"+unicomCustomCode);

		payInfo.setProductId(purchaseId);
		String useSdkName =  Yodo1Utils.getChannelCode(activity);
		// When the SDK channel code is null, no product index is set at all. Carrier channels use
		// their own codes, and every other channel looks the index up by purchaseId.
		if (useSdkName != null) {
			if (useSdkName.equals("cmcc") || useSdkName.equals("cmcc3c")) {
				payInfo.setProductIndex(cmccCode);
			} else if (useSdkName.equals("unicom") || useSdkName.equals("unicom3c")) {
				payInfo.setProductIndex(unicomVacCode);
				payInfo.setProductIndexCustom(unicomCustomCode);
			} else {
				payInfo.setProductIndex(Yodo1IapConst.getInstance().getGameProductIndex(purchaseId));
			}
		}
		
		payInfo.setPlayerId(uniqueId);
		payInfo.setOppoProductNumber(amount);
		payInfo.setProductDescription(desc);
		payInfo.setProductName(name);
		payInfo.setProductPrice(Yodo1IapConst.getInstance().getGameProductPrice(price));
		// The ratio is amount divided by the converted product price, cut to an int: amount 100
		// with a product price of 6.0 gives 16.
		payInfo.setDUOKUExchangeRatio((int)(amount / payInfo.getProductPrice()));
		payInfo.setNumber(1L);

		Yodo1LogUtils.i("payinfo===ProductDescription:"+payInfo.getProductDescription());
		Yodo1LogUtils.i("payinfo===ProductPrice:"+payInfo.getProductPrice());
		Yodo1LogUtils.i("payinfo===ProductName:"+payInfo.getProductName());

		Yodo1Interface.pay(activity, payInfo, new Yodo1OlGamePayListener(){
			@Override
			public void payCallback(final PayStatus payStatus, String msg) {
				Yodo1LogUtils.i("payStatus:"+payStatus+",msg:"+msg);
				// Only SUCCESSFUL reaches the caller's listener. Other statuses, and replies whose
				// "orderid" is missing or is not a String (the cast throws and is caught), produce
				// no callback. groupName and itemIndex are passed back unchanged from the info
				// string.
				if(payStatus.equals(PayStatus.SUCCESSFUL)) {
					try {
						JSONObject json = new JSONObject(msg);
						Object ooo = json.get("orderid");
						String orderId = (String)ooo;
						Yodo1LogUtils.i("orderId:"+orderId);
						listener.payCallback(orderId, groupName, itemIndex, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
		});
	}
}
