/*
 * Forwards payment calls to the channel adapter that TriFactory.getUseChannelAdapter returns for
 * the context. When that returns null, getOrderInfo, getExtra and getExtraParames fall back to the
 * PayAdapterBase defaults, while thirdPartySdkPay shows a toast and reports FAILED.
 * thirdPartySdkPay first checks OperatorUtils.checkOperatorAvailability and fails early, with its
 * own message, when that returns false.
 */
package com.drateno.sdk.olgame.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.leicurl.share.android.utils.RR;
import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.adapter.PayAdapterBase;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.basic.TriFactory;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.utills.OperatorUtils;

public class PayAdapterTriple extends PayAdapterBase{
	
	private static final String TAG = "PayAdapterTriple";

	@Override
	public void thirdPartySdkPay(Activity activity, String orderId, PayInfo payInfo, Yodo1OlGamePayListener listener) {
		// The same string resource is shown as a long toast and passed as the failure message, so
		// the user and the caller see the same text.
		if (!OperatorUtils.checkOperatorAvailability(activity)) {
			Toast.makeText(activity,
					RR.string(activity, "drateno_triple_string_error_pay_notfindsimcard"),
					Toast.LENGTH_LONG).show();
			listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, activity.getResources().getString(
					RR.string(activity, "drateno_triple_string_error_pay_notfindsimcard")));
		}
		else {
			OLChannelAdapterBase channelAdapter = TriFactory.getInstance().getUseChannelAdapter(activity);
			if (channelAdapter != null) {
				// The listener is handed on, so the delegate alone reports success, failure or
				// cancel.
				channelAdapter.getPayAdapterBase(activity).thirdPartySdkPay(activity, orderId, payInfo, listener);
			} else {
				// A different resource key from the operator check tells the two failure cases
				// apart.
				Toast.makeText(activity,
						RR.string(activity, "drateno_triple_string_error_pay_unkwonsimcard"), Toast.LENGTH_LONG).show();
				listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, activity.getResources().getString(
						RR.string(activity, "drateno_triple_string_error_pay_unkwonsimcard")));
			}
		}
	}

	@Override
	public PaymentHelper.OrderInfo getOrderInfo(Context context, PayInfo payInfo) {
		OLChannelAdapterBase channelAdapter = TriFactory.getInstance().getUseChannelAdapter(context);
		if (channelAdapter != null) {
			return channelAdapter.getPayAdapterBase(context).getOrderInfo(context, payInfo);
		} else {
			// Falling back lets an order still be built with no adapter found, though
			// thirdPartySdkPay will then report FAILED for it.
			return super.getOrderInfo(context, payInfo);
		}
	}

	@Override
	public String getExtra(Context context, PayInfo payInfo) {
		OLChannelAdapterBase channelAdapter = TriFactory.getInstance().getUseChannelAdapter(context);
		if (channelAdapter != null) {
			return channelAdapter.getPayAdapterBase(context).getExtra(context, payInfo);
		} else {
			return super.getExtra(context, payInfo);
		}
	}

	@Override
	public String getExtraParames(Context context, String orderId, PayInfo payInfo) {
		OLChannelAdapterBase channelAdapter = TriFactory.getInstance().getUseChannelAdapter(context);
		if (channelAdapter != null) {
			return channelAdapter.getPayAdapterBase(context).getExtraParames(context, orderId, payInfo);
		} else {
			return super.getExtraParames(context, orderId, payInfo);
		}
	}
}
