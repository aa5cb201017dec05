/*
 * Runs a payment through EgamePay once the server order exists. thirdPartySdkPay asks
 * PaymentHelper to create the order from getSubmitString, and on success channelPay builds the
 * EgamePay parameter map and starts the payment. Each of the three EgamePayListener callbacks maps
 * to one pay status for the caller's listener. A failed order creation reports FAILED without
 * calling EgamePay.
 */
package com.drateno.sdk.olgame.pay;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.leicurl.share.utils.UIUtils;
import com.drateno.sdk.olgame.adapter.PayAdapterBase;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.utills.YLog;

import java.util.HashMap;
import java.util.Map;

public class PayAdapterTelecom3C extends PayAdapterBase{
	
	private static final String TAG = "PayAdapterTelecom";

	@Override
	public void thirdPartySdkPay(Activity activity, String orderId, PayInfo payInfo, final Yodo1OlGamePayListener listener) {
		
		YLog.w("telecomSDK pay");
		
		// EgamePay is reached only from the success branch of the order callback.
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
		
		// Closes the loading dialog before handing control to EgamePay.
		UIUtils.hideLoadingDialog();

		HashMap<String, String> payParams = new HashMap<String, String>();
		// The price is cast to int before being turned into text, so 6.0 is sent as "6" and 6.5
		// also as "6".
		payParams.put("toolsPrice", (int) payInfo.getProductPrice() + "");
		payParams.put("toolsDesc", payInfo.getProductDescription());
		// orderId goes in cpParams and travels with the payment request.
		payParams.put("cpParams", orderId);
		EgamePay.pay(activity, payParams, new EgamePayListener() {
			@Override
            public void payCancel(Map<String, String> params) {
                if (listener != null) {
                	listener.payCallback(Yodo1OlGamePayListener.PayStatus.CANCELED, null);
                }
            }
            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                
            	// The error code appears only in this log; the listener gets FAILED with a null
            	// message.
            	YLog.e("telecom3c pay error , errorInt = " + errorInt);

                if (listener != null) {
                	listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, null);
                }
            }
            @Override
            public void paySuccess(Map<String, String> params) {
                if (listener != null) {
                	listener.payCallback(Yodo1OlGamePayListener.PayStatus.SUCCESSFUL, null);
                }
            }
        });
	}
}
