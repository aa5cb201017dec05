/*
 * Runs a payment through the dcLoader Utils SDK in three steps. setExtra writes a query string of
 * app, device, player and product fields into payInfo. PaymentHelper then creates the server order
 * from getSubmitString. Only on success does channelPay set up Utils and start the payment.
 * PayResult turns the SDK flag into a pay status, and getOrderInfo gives an order id from
 * PaymentTools.getTimestamp24.
 */
package com.drateno.sdk.olgame.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.leicurl.share.android.utils.RR;
import com.leicurl.share.utils.UIUtils;
import com.unicom.dcLoader.Utils;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.adapter.PayAdapterBase;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.adapter.PaymentTools;
import com.drateno.sdk.olgame.basic.YoUnicom3cConfig;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.utills.YLog;

import java.io.IOException;
import java.io.InputStream;

public class PayAdapterUnicom3C extends PayAdapterBase{

	private static final String TAG = "PayAdapterUnicom";

	@Override
	public void thirdPartySdkPay(Activity activity, String orderId, PayInfo payInfo, final Yodo1OlGamePayListener listener) {
		
		YLog.w("unicomSDK pay, index1 = " + payInfo.getProductIndex()
				+ ", index2 = " + payInfo.getProductIndexCustom());
		
		// Runs before netCreateOrder, so payInfo already holds the extra string when
		// getSubmitString is called.
		setExtra(activity, payInfo);
		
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
	
	/**
	 * Reads the whole asset premessable.txt as GBK text; if opening or reading throws IOException
	 * the result stays "NONE".
	 */
	private String getChannelID(Activity activity)
	{
	   String channelID = "NONE";  
	   InputStream is = null;
	   int length;
	   try 
	   {
	      is = activity.getAssets().open("premessable.txt"); 
	      length = is.available();
	      byte[] buffer = new byte[length];
	      is.read(buffer);
	      is.close();
	      channelID = new String(buffer,"GBK");  
	   }
	   catch (IOException e) 
	   {
	      e.printStackTrace();
	   }
       
	   return channelID;
	}
	
	/**
	 * Drops colons, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
	 */
	private String formatMAC(String mac) {
		return mac.replace(":", "");
    }
	
	private  String formatIP(String ip) {
		return ipAddZero(ip).replace(".", "");
	}

	public String ipAddZero(String ip){
		String result = "";
		String[] array = ip.split("\\.");
		for(int i = 0; i < array.length; i++){
			while (array[i].length() < 3) {
				array[i] = "0" + array[i];
			}
			if(i != array.length-1){
				array[i] = array[i] +".";
			}
		}
		for(int i = 0; i < array.length; i++){
			result += array[i];
		}
		return result;
	}

	/** 设置额外支付参数*/
	private void setExtra(Activity activity, PayInfo payInfo) {
		
		// Fields join as key=value pairs separated by &, in this fixed order, starting with 1=1
		// and with no trailing &; values are appended as they are.
		StringBuffer sb2 = new StringBuffer();
		sb2.append("1=1&");
		sb2.append("appname=" + Yodo1Utils.getAppName(activity) + "&");
		sb2.append("feename=" + payInfo.getProductName() + "&");
		// payfee is the price in hundredths, cast to int, so a price of 6.0 gives 600 and 1.5
		// gives 150.
		sb2.append("payfee=" + (int) (payInfo.getProductPrice() * 100) + "&");
		sb2.append("appdeveloper=" + activity.getResources().getString(
				RR.string(activity, "drateno_string_company_name")) + "&");
		sb2.append("gameaccount=" + Yodo1Utils.getYodo1User().getRoleId() + "&");
		sb2.append("macaddress=" + formatMAC(Yodo1Utils.getMAC(activity)) + "&");
		sb2.append("appid=" + YoUnicom3cConfig.appid + "&");
		sb2.append("ipaddress=" + formatIP(Yodo1Utils.getIP(activity)) + "&");
		sb2.append("serviceid=" + payInfo.getProductIndexCustom() + "&");
		// Each call rereads the asset, so the channel id is fetched anew per payment.
		sb2.append("channelid=" + getChannelID(activity) + "&");
		sb2.append("cpid=" + YoUnicom3cConfig.cpId + "&");
		sb2.append("imei=" + Yodo1Utils.getIMEI(activity) + "&");
		sb2.append("appversion=" + Yodo1Utils.getAppVersion(activity));
		
		System.out.println("unicom createOrder, extra = " + sb2.toString());

		payInfo.setExtra(sb2.toString());
	}
	
	/** 渠道支付*/
	private void channelPay(Activity activity, String orderId, PayInfo payInfo, final Yodo1OlGamePayListener listener) {
		
		UIUtils.hideLoadingDialog();
		
		// Falls back to payInfo's player id when the role id is null or empty.
		String playerId = Yodo1Utils.getYodo1User().getRoleId();
		if (TextUtils.isEmpty(playerId)) {
			playerId = payInfo.getPlayerId();
		}
		// Base info is set on the Utils instance before pay, with the URL from YoUnicom3cConfig.
		Utils.getInstances().setBaseInfo(activity, true,false, YoUnicom3cConfig.url);
		
		// The price goes as String.valueOf of the double, so 6.0 is sent as "6.0", unlike the
		// hundredths value written in setExtra.
		Utils.getInstances().pay(activity, payInfo.getProductIndex(),
				payInfo.getProductIndexCustom(), payInfo.getProductName(),
				String.valueOf(payInfo.getProductPrice()), String.valueOf(orderId), playerId, Utils.VacMode.single,
				new PayResult(listener));
	}
	
	/**
	 * Flags 1, 2 and 3 map to SUCCESSFUL, FAILED and CANCELED, passing the SDK's error string as
	 * the message; any other flag makes no listener call at all.
	 */
	private class PayResult implements Utils.UnipayPayResultListener {
		
		private Yodo1OlGamePayListener listener;
		
		public PayResult(Yodo1OlGamePayListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {

			switch (flag) {
			case 1:
				if (listener != null) {
                	listener.payCallback(Yodo1OlGamePayListener.PayStatus.SUCCESSFUL, error);
                }
				break;
			case 2:
				if (listener != null) {
                	listener.payCallback(Yodo1OlGamePayListener.PayStatus.FAILED, error);
                }
				break;
			case 3:
				if (listener != null) {
                	listener.payCallback(Yodo1OlGamePayListener.PayStatus.CANCELED, error);
                }
				break;

			default:
				break;
			}
		}
	}

	@Override
	public PaymentHelper.OrderInfo getOrderInfo(Context context, PayInfo payInfo) {
		PaymentHelper.OrderInfo order = new PaymentHelper.OrderInfo();
		// Order ids here come from getTimestamp24, unlike the other adapters in this package that
		// build their own.
		order.orderId = PaymentTools.getTimestamp24();
		return order;
	}
}
