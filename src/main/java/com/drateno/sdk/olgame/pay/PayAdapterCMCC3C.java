/*
 * Runs a payment in two stages. thirdPartySdkPay first asks PaymentHelper to create the order on
 * the server from getSubmitString. Only when that callback reports success does channelPay start
 * GameInterface.doBilling for the product index. The billing result code then becomes a pay status
 * for the caller's listener. getOrderInfo builds an order whose id comes from
 * PaymentTools.getTimestamp16.
 */
package com.drateno.sdk.olgame.pay;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.leicurl.share.utils.UIUtils;
import com.drateno.sdk.olgame.adapter.PayAdapterBase;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.adapter.PaymentTools;
import com.drateno.sdk.olgame.basic.BasicAdapterCMCC3C;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.utills.YLog;

public class PayAdapterCMCC3C extends PayAdapterBase{

	private static final String TAG = "PayAdapterCMCC";
	
	private String NOTIFY_URL = "";

	@Override
	public void thirdPartySdkPay(Activity activity, String orderId, PayInfo payInfo, final Yodo1OlGamePayListener listener) {
		
		YLog.w("cmcc3cSDK pay, index = " + payInfo.getProductIndex());
		
		// The server order is created before any billing; if creation fails the purchase ends with
		// FAILED and GameInterface is never called.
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
	
	/** 渠道支付*/
	private void channelPay(Activity activity, String orderId, PayInfo payInfo, final Yodo1OlGamePayListener listener) {
		
		// Closes the loading dialog before control passes to the billing SDK.
		UIUtils.hideLoadingDialog();

		// Passes BasicAdapterCMCC3C.use_sms, a fixed true, the product index as the billing item
		// and orderId, all taken unchanged from the arguments of thirdPartySdkPay.
		cn.cmgame.billing.api.GameInterface.doBilling(activity, 
				BasicAdapterCMCC3C.use_sms, true, payInfo.getProductIndex(), orderId,
				new cn.cmgame.billing.api.GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						YLog.w("cmcc pay : " +
								"+ code = " + resultCode + ", index = " + billingIndex + ", obj = " + obj);
						// Only code 1 reports SUCCESSFUL and only code 2 reports FAILED; every
						// other code, including any not listed, reports CANCELED, each with a null
						// message.
						switch (resultCode) {
							case 1:
						    	if (listener != null) {
						    		listener.payCallback(Yodo1OlGamePayListener.PayStatus.SUCCESSFUL, null);
						    	}
								break;
							case 2:
						    	if (listener != null) {
						    		listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, null);
						    	}
								break;
							default:
						    	if (listener != null) {
						    		listener.payCallback(Yodo1OlGamePayListener.PayStatus.CANCELED, null);
						    	}
								break;
						}
		            }
				});
	}

	@Override
	public PaymentHelper.OrderInfo getOrderInfo(Context context, PayInfo payInfo) {
		PaymentHelper.OrderInfo order = new PaymentHelper.OrderInfo();
		order.orderId = PaymentTools.getTimestamp16();
		return order;
	}
}
