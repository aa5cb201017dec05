/*
 * Runs PayAdapterBase's pay flow and checks the status and order message that the pay listener
 * gets. The listener puts each answer into a one-slot queue, and answer waits on it through
 * Sdk.await, then checks the message's item_code and player_id against the PayInfo built in setUp.
 * One test cancels inside a stubbed thirdPartySdkPay. The other goes through Yodo1Interface.pay
 * with SimulateServer on, counting /payment/ requests before and after.
 */
package com.drateno.sdk.olgame.adapter;

import static org.junit.Assert.*;

import android.app.Activity;

import com.dradavex.singingmonsters.full.App;
import com.drateno.sdk.olgame.Sdk;
import com.drateno.sdk.olgame.Yodo1Interface;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener.PayStatus;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** The pay loop of the shipped channel (Xiaomi): order created, channel billing, then the order's status. */
@RunWith(RobolectricTestRunner.class)
public class PayAdapterBaseTest {
	/**
	 * Holds one answer; a second callback would find the queue full, and add would throw.
	 */
	private final BlockingQueue<Object[]> got = new ArrayBlockingQueue<Object[]>(1);
	private final Yodo1OlGamePayListener listener = new Yodo1OlGamePayListener() {
		public void payCallback(PayStatus payStatus, String msg) {
			got.add(new Object[] { payStatus, msg });
		}
	};
	private final PayInfo info = new PayInfo();
	private Activity activity;

	@Before
	public void setUp() {
		App.server();
		activity = Sdk.activity();
		info.setProductId("coin_3");
		info.setProductPrice(6);
		info.setPlayerId("p7");
		info.setNumber(1);
	}

	@After
	public void tearDown() throws Exception {
		// paid is static, so it is reset to keep it from carrying into other tests.
		MiCommplatform.paid = false;
		Sdk.restore();
	}

	/** The answer's status; its message names the order. */
	private JSONObject answer(PayStatus status) throws Exception {
		Object[] a = Sdk.await(got);
		assertEquals(status, a[0]);
		JSONObject msg = new JSONObject((String) a[1]);
		assertEquals("coin_3", msg.getString("item_code"));
		assertEquals("p7", msg.getString("player_id"));
		return msg;
	}

	@Test
	public void canceledBillingIsCanceled() throws Exception {
		new PayAdapterBase() {
			public void thirdPartySdkPay(Activity a, String orderId, PayInfo payInfo, Yodo1OlGamePayListener l) {
				// Billing answers CANCELED at once with no message, yet pay must still report the
				// order.
				l.payCallback(PayStatus.CANCELED, null);
			}
		}.pay(activity, info, listener);
		// The order id in the message is expected to be 32 characters long.
		assertEquals(32, answer(PayStatus.CANCELED).getString("orderid").length());
	}

	@Test
	public void simulatedServerTakesOrdersWithoutTheNetwork() throws Exception {
		Sdk.config("SimulateServer", "true");
		// Setting paid to true lets the channel billing report success.
		MiCommplatform.paid = true;
		int sent = Sdk.sent("/payment/");
		Yodo1Interface.pay(activity, info, listener);
		answer(PayStatus.SUCCESSFUL);
		// An unchanged count shows that the order went to the simulated server, not over HTTP.
		assertEquals(sent, Sdk.sent("/payment/"));
	}
}
