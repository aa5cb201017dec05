/*
 * Checks HydraStore's purchase verification against App.server(): the posted form, the
 * ResponseCode for each kind of answer, and that a failing purchase does not stop the ones queued
 * after it. Each test logs in as it needs. The @After step logs back in as "0" and clears
 * monsters.authUrl, the property two tests point at an unreachable address.
 */
package com.dradavex.hydrastore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dradavex.hydrastore.HydraStore.ResponseCode;
import com.dradavex.singingmonsters.full.App;
import com.dradavex.singingmonsters.full.Engine;
import com.dradavex.singingmonsters.full.MyLib;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Job 10: purchases queued on the activity's store manager, verified by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreVerificationTest {
	/**
	 * Entries in the server's request list start with this path and a space; what follows is the
	 * posted form.
	 */
	private static final String VERIFY = "/purchases/android/my_singing_monsters/verify.php ";

	@After
	public void noUser() {
		// The engine keeps its uid for the whole run; "0" is what it answers before any login.
		MyLib.sdkLogin("0", "");
		System.clearProperty("monsters.authUrl");
	}

	private static Purchase purchase(String product, String order) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("productId", product);
		data.put("orderId", order);
		// The signature holds +, / and =, which must survive URL encoding and the decoding done
		// when the form is read back.
		data.put("signature", "s+g/=");
		return new Purchase(product, data);
	}

	private static BaseManager manager() throws Exception {
		// mStoreManager is private, so reflection reads it to reach validatePurchase directly.
		Field f = HydraStore.class.getDeclaredField("mStoreManager");
		f.setAccessible(true);
		return (BaseManager) f.get(HydraStore.getInstance());
	}

	private static List<String> verifyPosts() {
		List<String> out = new ArrayList<String>();
		for (String r : App.server().requests()) {
			if (r.startsWith(VERIFY)) {
				out.add(r.substring(VERIFY.length()));
			}
		}
		return out;
	}

	@Test
	public void markedPurchaseIsPostedWithUserAndDeviceAndSucceeds() throws Exception {
		App.launch();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		MyLib.sdkLogin("123", "tok");
		App.server().markPurchaseValid("GPA.1-ok");
		// Counting first lets get(before) pick this test's post even when earlier posts are
		// already in the list.
		int before = verifyPosts().size();
		manager().validatePurchase(purchase("gems_10", "GPA.1-ok"));
		assertEquals("onPurchaseResponse(\"gems_10\", true)", Engine.await("onPurchaseResponse("));
		HashMap<String, String> form = new HashMap<String, String>();
		for (String pair : verifyPosts().get(before).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		HashMap<String, String> expected = purchase("gems_10", "GPA.1-ok").getData();
		expected.put("userid", "123");
		expected.put("deviceid", "02:00:00:aa:bb:cc");
		expected.put("country", "US");
		expected.put("lang", "en");
		// The expected form is the purchase data plus userid from the login, deviceid from the
		// Wi-Fi MAC set above, and fixed country and lang.
		assertEquals(expected, form);
	}

	@Test
	public void verificationAnswers() {
		App.launch();
		MyLib.sdkLogin("0", "");
		HydraStore store = HydraStore.getInstance();
		App.server().markPurchaseValid("GPA.2-ok");
		int before = verifyPosts().size();
		assertEquals(ResponseCode.RESULT_INVALID_USER, store.verifyWithServer(purchase("gems", "GPA.2-ok")));
		// A user id of "0" is refused before any request, so no verify post is added.
		assertEquals(before, verifyPosts().size());
		MyLib.sdkLogin("123", "tok");
		assertEquals(ResponseCode.RESULT_SUCCESS, store.verifyWithServer(purchase("gems", "GPA.2-ok")));
		assertEquals(ResponseCode.RESULT_FAILED, store.verifyWithServer(purchase("gems", "GPA.2-unknown")));
		assertEquals(ResponseCode.RESULT_NULL_TRANSACTION, store.verifyWithServer(null));
		System.setProperty("monsters.authUrl", "http://127.0.0.1:8089/gone/");
		// The unreachable auth URL yields RESULT_NULL_CONTENT rather than RESULT_FAILED.
		assertEquals(ResponseCode.RESULT_NULL_CONTENT, store.verifyWithServer(purchase("gems", "GPA.2-ok")));
	}

	@Test
	public void errorsMoveToNextPurchase() throws Exception {
		App.launch();
		MyLib.sdkLogin("123", "tok");
		// With the server unreachable both purchases fail, and coins still gets its answer after
		// food, in queue order.
		System.setProperty("monsters.authUrl", "http://127.0.0.1:8089/gone/");
		manager().validatePurchase(purchase("food", "GPA.3"));
		manager().validatePurchase(purchase("coins", "GPA.4"));
		Engine.await("onPurchaseResponse(\"coins\"");
		assertEquals(Arrays.asList("onPurchaseResponse(\"food\", false)", "onPurchaseResponse(\"coins\", false)"),
				Engine.calls("onPurchaseResponse("));
	}
}
