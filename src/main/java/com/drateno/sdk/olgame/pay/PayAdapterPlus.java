/*
 * Forwards every payment call to one of two adapters from PlusFactory:
 * getChannelAdapterBase(context, true) for the channel path and false for the triple path.
 * useChannelPay picks the channel path when the product price exceeds PlusConfig.AMOUNT_CONFINE,
 * and getExtra, getExtraParames and getOrderInfo follow that price rule alone. thirdPartySdkPay
 * adds a device check first. If the operator is unavailable or its channel id is 0, it takes the
 * channel path whatever the price. Each call looks up the adapter afresh from the factory, and no
 * state is kept between calls.
 */
package com.drateno.sdk.olgame.pay;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.olgame.adapter.PayAdapterBase;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.basic.PlusConfig;
import com.drateno.sdk.olgame.basic.PlusFactory;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.utills.OperatorUtils;
import com.drateno.sdk.olgame.utills.YLog;

public class PayAdapterPlus extends PayAdapterBase {
	
	private static final String TAG = "PayAdapterPlus";

	@Override
	public void thirdPartySdkPay(Activity activity, String orderId, PayInfo payInfo, Yodo1OlGamePayListener listener) {
		// Price decides the path only when both checks pass; otherwise control drops to the else
		// branch, which always uses the channel adapter.
		if (OperatorUtils.checkOperatorAvailability(activity) && 
				OperatorUtils.getOperatorChannelId(activity) != 0) {
			// The comparison is strict: if AMOUNT_CONFINE were 10, a price of 10.0 goes to the
			// triple path and 10.01 to the channel path.
			if (useChannelPay(payInfo.getProductPrice())) {
				YLog.w("triplePlusSDK pay [channel], because : price pass : " +
						payInfo.getProductPrice());
				// The delegate receives the same orderId, payInfo and listener, so it alone
				// reports the outcome to the caller.
				PlusFactory.getInstance().getChannelAdapterBase(
						activity, true).getPayAdapterBase(activity).thirdPartySdkPay(
								activity, orderId, payInfo, listener);
			} else {
				YLog.w("triplePlusSDK pay [triple]...");
				PlusFactory.getInstance().getChannelAdapterBase(
						activity, false).getPayAdapterBase(activity).thirdPartySdkPay(
								activity, orderId, payInfo, listener);
			}
		} else {
			// This branch ignores the price, so a price at or below AMOUNT_CONFINE is paid through
			// the channel adapter here, while getOrderInfo, getExtra and getExtraParames pick the
			// triple adapter for the same PayInfo.
			YLog.w("triplePlusSDK pay [channel], because : airplane or operator error, " +
					OperatorUtils.getOperatorChannelId(activity));
			PlusFactory.getInstance().getChannelAdapterBase(
					activity, true).getPayAdapterBase(activity).thirdPartySdkPay(
							activity, orderId, payInfo, listener);
		}
	}
	
	@Override
	public String getExtra(Context context, PayInfo payInfo) {
		// Chooses by price only, without the operator check done in thirdPartySdkPay.
		if (useChannelPay(payInfo.getProductPrice())) {
			return PlusFactory.getInstance().getChannelAdapterBase(
					context, true).getPayAdapterBase(context).getExtra(context, payInfo);
		} else {
			return PlusFactory.getInstance().getChannelAdapterBase(
					context, false).getPayAdapterBase(context).getExtra(context, payInfo);
		}
	}

	@Override
	public String getExtraParames(Context context, String orderId, PayInfo payInfo) {
		if (useChannelPay(payInfo.getProductPrice())) {
			return PlusFactory.getInstance().getChannelAdapterBase(
					context, true).getPayAdapterBase(context).getExtraParames(context, orderId, payInfo);
		} else {
			return PlusFactory.getInstance().getChannelAdapterBase(
					context, false).getPayAdapterBase(context).getExtraParames(context, orderId, payInfo);
		}
	}

	@Override
	public PaymentHelper.OrderInfo getOrderInfo(Context context, PayInfo payInfo) {
		PaymentHelper.OrderInfo order;
		// Logs the chosen path, then returns whatever OrderInfo that adapter builds.
		if (useChannelPay(payInfo.getProductPrice())) {
			YLog.w("triplePlusSDK getOrder [channel] ...");
			order = PlusFactory.getInstance().getChannelAdapterBase(
					context, true).getPayAdapterBase(context).getOrderInfo(context, payInfo);
		} else {
			YLog.w("triplePlusSDK getOrder [triple] ...");
			order = PlusFactory.getInstance().getChannelAdapterBase(
					context, false).getPayAdapterBase(context).getOrderInfo(context, payInfo);
		}
		return order;
	}

	/**
	 * @return true 走渠道支付
	 * @return false 走三网支付
	 */
	private boolean useChannelPay(double price){
		// Returns true for the channel path and false for the triple path; a price equal to the
		// limit counts as triple.
		return price > PlusConfig.AMOUNT_CONFINE;
	}
}
