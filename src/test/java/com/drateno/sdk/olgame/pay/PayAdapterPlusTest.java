/*
 * Checks how PayAdapterPlus routes a payment by price. BasicAdapterPlus.initOnApplicationCreate
 * reads the confine from the plus_amount_confine config into PlusConfig.AMOUNT_CONFINE; a price at
 * or under it goes to the carrier billing, and a price above it to the channel's.
 * GameInterface.paid and MiCommplatform.paid fix which route succeeds, so the returned status
 * shows which route was taken. GameInterface.paid and the config are reset after the test.
 */
package com.drateno.sdk.olgame.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.dradavex.singingmonsters.full.App;
import com.drateno.sdk.olgame.Sdk;
import com.drateno.sdk.olgame.basic.BasicAdapterPlus;
import com.drateno.sdk.olgame.basic.PlusConfig;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** Above plus_amount_confine the channel's billing (Xiaomi, unpaid) takes the price, else the SIM's carrier (paid here). */
@RunWith(RobolectricTestRunner.class)
public class PayAdapterPlusTest {

	@After
	public void tearDown() throws Exception {
		GameInterface.paid = false;
		Sdk.restore();
	}

	private Yodo1OlGamePayListener.PayStatus pay(Activity activity, double price) throws Exception {
		final BlockingQueue<Yodo1OlGamePayListener.PayStatus> got = new ArrayBlockingQueue<Yodo1OlGamePayListener.PayStatus>(1);
		PayInfo info = new PayInfo();
		info.setProductId("coin_1");
		info.setProductIndex("001");
		info.setProductPrice(price);
		// The order id is a fixed digit prefix plus the price cast to int, so each call has its
		// own id; price 51, for example, ends in 51.
		new PayAdapterPlus().thirdPartySdkPay(activity, "20240101000000" + (int) price, info, new Yodo1OlGamePayListener() {
			public void payCallback(PayStatus payStatus, String msg) {
				got.add(payStatus);
			}
		});
		return Sdk.await(got);
	}

	@Test
	public void priceAboveTheConfineGoesToTheChannel() throws Exception {
		App.server();
		Activity activity = Sdk.activity();
		Sdk.config("plus_amount_confine", "50");
		new BasicAdapterPlus().initOnApplicationCreate(activity);
		// Checks that the config value reached the static confine before any payment.
		assertEquals(50, PlusConfig.AMOUNT_CONFINE);
		GameInterface.paid = true;
		MiCommplatform.paid = false;
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator("46000");

		// 50 is not above the confine, so it takes the paid carrier route and gives SUCCESSFUL; 51
		// goes to the unpaid channel and gives FAILED.
		assertEquals(Yodo1OlGamePayListener.PayStatus.SUCCESSFUL, pay(activity, 50));
		assertEquals(Yodo1OlGamePayListener.PayStatus.FAILED, pay(activity, 51));
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// Without a ready SIM the carrier route fails too, even well under the confine.
		assertEquals(Yodo1OlGamePayListener.PayStatus.FAILED, pay(activity, 10));
	}
}
