/*
 * Runs an online purchase through MiCommplatform once the server order exists. thirdPartySdkPay
 * creates the order via PaymentHelper. On success, channelPay builds a MiBuyInfoOnline and a
 * Bundle of the current user's role data and calls miUniPayOnline. finishPayProcess turns the SDK
 * result code into a pay status. thirdPartyOfflinePay is a separate entry that starts an offline
 * purchase, with orderId as the product code and a random UUID as the order id.
 */
package com.drateno.sdk.olgame.pay;

import android.app.Activity;
import android.os.Bundle;

import com.leicurl.share.utils.UIUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.adapter.PayAdapterBase;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;

import java.util.UUID;

public class PayAdapterXiaoMi extends PayAdapterBase{
	
	@Override
	public void thirdPartySdkPay(Activity activity, String orderId, PayInfo payInfo, final Yodo1OlGamePayListener listener) {
		// A failed order creation reports FAILED and never reaches MiCommplatform.
		PaymentHelper.getInstance().netCreateOrder(
				getSubmitString(activity, orderId, payInfo), new PaymentHelper.CreateOrderListener() {
			
			@Override
			public void callBack(boolean isSuccess) {
				if (isSuccess) {
					channelPay(activity, orderId, payInfo, listener);
				} else {
					listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, null);
				}
			}
		});
	}

	public void channelPay(Activity activity, String orderId, PayInfo payInfo, final Yodo1OlGamePayListener listener) {
		
		UIUtils.hideLoadingDialog();

		MiBuyInfoOnline miBuyInfo = new MiBuyInfoOnline();
        // The server order id becomes the purchase's order id, so both refer to the same order.
        miBuyInfo.setCpOrderId(orderId);
        // The cp user info field carries a fixed string constant, not data from the user.
        miBuyInfo.setCpUserInfo("http://payment.api.example/payment/channel/XIAOMI/callback");
        // The price is cast to int for MiBi, so 6.9 becomes 6.
        miBuyInfo.setMiBi((int)payInfo.getProductPrice());

        // The Bundle build and the SDK call share this try, so an exception from any user lookup
        // means no payment starts and the listener gets no callback.
        try {
        	Bundle bundle = new Bundle();
    		// Each value comes from a separate getYodo1User() call, all stored as strings.
    		bundle.putString("balance", Yodo1Utils.getYodo1User().getBalance());
    		bundle.putString("vip", Yodo1Utils.getYodo1User().getVip());
    		bundle.putString("lv", Yodo1Utils.getYodo1User().getRoleLevel());
    		bundle.putString("partyName", Yodo1Utils.getYodo1User().getPartyName());
    		bundle.putString("roleName", Yodo1Utils.getYodo1User().getRoleName());
    		bundle.putString("roleId", Yodo1Utils.getYodo1User().getRoleId());
    		bundle.putString("serverName", Yodo1Utils.getYodo1User().getServerName());
    		UIUtils.hideLoadingDialog();
    		MiCommplatform.getInstance().miUniPayOnline(activity, miBuyInfo, bundle, new OnPayProcessListener() {
            	@Override
	            public void finishPayProcess(int code) {
	                // Codes 0 and -18006 both report SUCCESSFUL, -12 reports CANCELED, and -18003
	                // and every unlisted code report FAILED, each with a null message.
	                switch (code) {
	                    case 0:
	                    	listener.payCallback(Yodo1OlGamePayListener.PayStatus.SUCCESSFUL, null);
	                        break;
	                    case -12:
	                    	listener.payCallback(Yodo1OlGamePayListener.PayStatus.CANCELED, null);
	                        break;
	                    case -18003:
	                    	listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, null);
	                        break;
	                    case -18006:
	                    	listener.payCallback(Yodo1OlGamePayListener.PayStatus.SUCCESSFUL, null);
	                        break;
	                    default:
	                    	listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, null);
	                        break;
	                }
	            }
	        });
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 代码计费接口
	 */
	public void thirdPartyOfflinePay(Activity activity, String orderId, PayInfo payInfo) {
		MiBuyInfoOffline miBuyInfo = new MiBuyInfoOffline();
		// A fresh random UUID each call gives every offline purchase its own order id, while the
		// caller's orderId fills the product code.
		miBuyInfo.setCpOrderId(UUID.randomUUID().toString());// 订单号唯一
		miBuyInfo.setProductCode(orderId);
		// Always buys a single unit.
		miBuyInfo.setCount(1);
		MiCommplatform.getInstance().miUniPayOffline(activity, miBuyInfo,
				new OnPayProcessListener() {

					@Override
					public void finishPayProcess(int code) {
						// The result code is not acted on and the method takes no listener, so
						// callers receive no outcome from this purchase.
						switch (code) {
						default:
							break;
						}

					}
				});
	}
}
