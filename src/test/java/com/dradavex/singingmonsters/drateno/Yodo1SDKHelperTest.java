/*
 * Drives the SDK helper's static entry points the way the engine would, and checks two outputs:
 * the lines the engine receives, read through Engine, and the HTTP requests recorded by the local
 * server from App.server(). Each test starts with App.launch(). After each test, reset() puts back
 * the static flags, channel code, user data and game parameter that tests change, because they
 * live in static state shared by the whole run. Request checks note the request count before a
 * call and then wait for the first matching request after it, so requests from earlier tests are
 * never matched.
 */
package com.dradavex.singingmonsters.drateno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradavex.singingmonsters.drateno.iap.Yodo1IapConst;
import com.dradavex.singingmonsters.full.App;
import com.dradavex.singingmonsters.full.Engine;
import com.drateno.sdk.olgame.Sdk;
import com.drateno.sdk.olgame.Yodo1Interface;
import com.drateno.sdk.olgame.bean.Yodo1UserInfo;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

/** Jobs 13-15: the engine's SDK calls on the shipped xiaomi channel. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1SDKHelperTest {

	/**
	 * Runs before every test so each one gets a freshly created, started and resumed activity,
	 * with the engine log already cleared by App.launch().
	 */
	@Before
	public void launch() {
		App.launch();
	}

	/**
	 * The server, the SDK classes and the helper keep static state across tests, so anything a
	 * test flips (paid flags, music, age, community, channel) is restored here, or the next test
	 * would start in that changed state.
	 */
	@After
	public void reset() throws Exception {
		MiCommplatform.paid = false;
		App.server().allPaid = false;
		GameInterface.musicEnabled = true;
		Yodo1OlgameSdkManager.getInstance().setAge(true);
		// supportCommunity is a private static field, so it is written through reflection with a
		// null target.
		field(Yodo1SDKHelper.class, "supportCommunity").set(null, false);
		Sdk.config("ChannelCode", "XIAOMI");
		Yodo1Interface.submitUserData(Yodo1SDKHelper.getActivity(), new Yodo1UserInfo());
		// Puts back the dynamic game parameter that the login test overwrites with "game-13", so
		// later login requests carry the default app key again.
		Yodo1SDKHelper.setDynamicGameParameter("olgame-appkey", "cn");
	}

	@Test
	public void loginRegisterWrongPasswordLogoutAndBackToMenu() {
		Yodo1SDKHelper.setDynamicGameParameter("game-13", "cn");
		Yodo1SDKHelper.Login_android_sdk();
		String channel = Engine.await("connectUcenter(");
		// A successful answer has a digit uid, a word-character token, a 0 or 1 flag, then 0, 0
		// and an empty message.
		assertTrue(channel.matches("connectUcenter\\(\"\\d+\", \"\\w+\", [01], 0, 0, \"\"\\)"));
		Engine.clear();
		Yodo1SDKHelper.reLogin_android_sdk(); // the same channel account, through the account callback
		// Keeps the text up to and including the first comma and the space after it, e.g.
		// connectUcenter("123", , so only the uid has to match the first login.
		assertTrue(Engine.await("connectUcenter(").startsWith(channel.substring(0, channel.indexOf(',') + 2)));
		Yodo1SDKHelper.userCenterDeviceLogin();
		assertTrue(Engine.await("connectUcenterByDrviceId(").matches("connectUcenterByDrviceId\\(\"\\d+\", \"\\w+\", [01], 0, 0, \"\"\\)"));
		String name = "player" + System.nanoTime();
		Yodo1SDKHelper.userCenterGameUserRegister(name, "secret");
		String register = Engine.await("connectUcenterRegisterByUsername(");
		// Splitting on the double quote puts the first quoted argument, the uid, at index 1.
		String uid = register.split("\"")[1];
		assertTrue(register.endsWith(", 1, 0, 0, \"\")"));
		Yodo1SDKHelper.userCenterGameUserLogin(name, "secret");
		String login = Engine.await("connectUcenterLoginByUsername(");
		assertTrue(login, login.startsWith("connectUcenterLoginByUsername(\"" + uid + "\"") && login.endsWith(", 0, 0, 0, \"\")"));
		// last() scans from the newest request, so this checks the login request the calls above
		// just sent.
		assertTrue(last("/uc_ap/channel/drateno/login").contains("\"game_appkey\":\"game-13\""));

		Engine.clear();
		Yodo1SDKHelper.userCenterGameUserLogin(name, "wrong");
		assertEquals("connectUcenterLoginByUsername(\"\", \"\", 0, 2, 4, \"wrong password\")",
				Engine.await("connectUcenterLoginByUsername("));
		Engine.clear();
		Yodo1SDKHelper.userCenterGameUserLogin("nobody" + System.nanoTime(), "x");
		assertTrue(Engine.await("connectUcenterLoginByUsername(").endsWith("0, 2, 3, \"unknown user\")"));

		Engine.clear();
		// Of the logout and back-to-menu pair, only backMainMenu reaches the engine, so exactly
		// one call is logged.
		Yodo1SDKHelper.logout_android_sdk(); // xiaomi's logout tells no one
		Yodo1SDKHelper.backMainMenu();
		assertEquals(Arrays.asList("logoutToLoginMenu()"), Engine.calls());
	}

	@Test
	public void userCenterAnswerWithoutErrorCodeIsAFailure() throws Exception {
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", ex -> {
			byte[] answer = "{\"error\":\"busy\"}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		busy.start();
		try {
			// Sends all user-center calls to this server, which answers 200 with an error text but
			// no error code; Sdk.restore() in finally puts the API address back even when an
			// assertion fails.
			Sdk.config("APIServerDev", "http://127.0.0.1:" + busy.getAddress().getPort() + "/uc_ap");
			Yodo1SDKHelper.Login_android_sdk();
			// With no code in the answer, each call reports -1 and passes the server's "busy" text
			// through as the message; the channel login uses status 1, while the device, register
			// and username calls use 2.
			assertEquals("connectUcenter(\"\", \"\", 0, 1, -1, \"busy\")", Engine.await("connectUcenter("));
			Yodo1SDKHelper.userCenterDeviceLogin();
			assertEquals("connectUcenterByDrviceId(\"\", \"\", 0, 2, -1, \"busy\")", Engine.await("connectUcenterByDrviceId("));
			Yodo1SDKHelper.userCenterGameUserRegister("player", "secret");
			assertEquals("connectUcenterRegisterByUsername(\"\", \"\", 0, 2, -1, \"busy\")", Engine.await("connectUcenterRegisterByUsername("));
			Yodo1SDKHelper.userCenterGameUserLogin("player", "secret");
			assertEquals("connectUcenterLoginByUsername(\"\", \"\", 0, 2, -1, \"busy\")", Engine.await("connectUcenterLoginByUsername("));
		} finally {
			busy.stop(0);
			Sdk.restore();
		}
	}

	@Test
	public void purchaseGivesNothingUnpaidAndPurchaseCompleteWhenPaid() throws Exception {
		Yodo1SDKHelper.submitUserData("enter", 7, "Bob", 12, "s1", "Server", 50, 2);
		// Requests sent before this count are ignored by await, so an order created by an earlier
		// test cannot match.
		int from = App.server().requests().size();
		// The purchase string is comma-separated: item id, kind, count, name, description, a
		// number, price, nickname and a further number; the second purchase adds three more
		// fields.
		Yodo1SDKHelper.Purchase("com.drateno.mysingingmonsters.diamond,diamonds,2,Gems,Some gems,100,6.0,Bob,42");
		String order = await(from, "/payment/order/create");
		assertTrue(order, order.contains("\"item_code\":\"com.drateno.mysingingmonsters.diamond\"")
				&& order.contains("\"order_money\":\"6.0\"") && order.contains("\"extra\":\"7,1,"));
		// Gives any late callback half a second to arrive before asserting that none came while
		// unpaid.
		Thread.sleep(500);
		assertEquals(0, Engine.calls("PurchaseComplete(").size());

		// Both the channel's payment and the server's order must report paid before
		// PurchaseComplete is sent.
		MiCommplatform.paid = true;
		App.server().allPaid = true;
		from = App.server().requests().size();
		Yodo1SDKHelper.Purchase("com.drateno.mysingingmonsters.food,food,5,Food,Food,10,1.0,Bob,42,30000001,90001,91");
		// Pulls the orderid value out of the recorded request so the engine's callback can be
		// matched against the same order.
		String orderId = await(from, "/payment/order/create").replaceAll(".*\"orderid\":\"(\\w+)\".*", "$1");
		assertEquals("PurchaseComplete(\"" + orderId + "\", \"food\", 5, true)", Engine.await("PurchaseComplete("));
	}

	@Test
	public void purchaseStringNameNicknameAndDebugPriceRules() throws Exception {
		purchase("com.drateno.mysingingmonsters.coin1,coins,1,Pile,d,10,6.0,New PLAYER,42");
		assertTrue(logged("name:Pile") && logged("nickName:New Player") && logged("price:6.0"));
		purchase("com.drateno.mysingingmonsters.food1,food,1,Pile,d,10,6.0,,42");
		assertTrue(logged("nickName:New Player"));
		purchase("com.drateno.mysingingmonsters.food1,food,1,Pile,d,10,6.0,Bob,42");
		assertTrue(logged("nickName:Bob"));

		// Under this channel code the logged name comes from the item id, not the name field:
		// coinfood gives Coins and diamond gives Diamonds, whatever the fourth field says.
		Sdk.config("ChannelCode", "OPPO"); // these channels name the item by its id
		purchase("com.drateno.mysingingmonsters.coinfood,coins,1,Pile,d,10,6.0,Bob,42");
		assertTrue(logged("name:Coins"));
		purchase("com.drateno.mysingingmonsters.diamond,diamonds,1,Pile,d,10,6.0,Bob,42");
		assertTrue(logged("name:Diamonds"));

		Sdk.config("ChannelCode", "XIAOMI");
		// In debug IAP mode the order is sent at 1.0 instead of the 6.0 in the purchase string;
		// the finally block turns the mode off so later price checks see real prices.
		Yodo1IapConst.getInstance().setDebugIapMode(true);
		try {
			int from = App.server().requests().size();
			Yodo1SDKHelper.Purchase("com.drateno.mysingingmonsters.food1,food,1,Pile,d,10,6.0,Bob,42");
			assertTrue(await(from, "/payment/order/create").contains("\"order_money\":\"1.0\""));
		} finally {
			Yodo1IapConst.getInstance().setDebugIapMode(false);
		}
	}

	@Test
	public void communityMusicFactsAndAdultDialog() throws Exception {
		// ShadowToast keeps toasts per test, so a null latest toast means this call showed none.
		Yodo1SDKHelper.openCommunity(); // shipped with the community off: nothing opens
		assertNull(ShadowToast.getLatestToast());
		field(Yodo1SDKHelper.class, "supportCommunity").set(null, true);
		Sdk.config("ChannelCode", "OPPO"); // generic community: xiaomi's adapter has none
		Yodo1SDKHelper.openCommunity();
		assertNull(ShadowToast.getLatestToast());
		Sdk.config("ChannelCode", "XIAOMI"); // xiaomi's forum: no entrance page here, so a toast
		Yodo1SDKHelper.openCommunity();
		assertEquals(1, ShadowToast.shownToastCount());

		GameInterface.musicEnabled = false;
		assertTrue(Yodo1SDKHelper.isMusicAvailable());
		// The channel name check is case-sensitive: lowercase matches, the uppercase channel code
		// does not.
		assertTrue(Yodo1SDKHelper.isPublishChannelName("xiaomi") && !Yodo1SDKHelper.isPublishChannelName("XIAOMI"));
		assertTrue(Yodo1SDKHelper.getThirdPartyLogin() && Yodo1SDKHelper.isUnionChannel());
		assertEquals("", Yodo1SDKHelper.getServiceType());

		// With the age flag set to adult by reset(), no dialog is built; once the flag is cleared,
		// type 1 and type 2 each show their own message.
		Yodo1SDKHelper.isNotAdult(1); // adult: no dialog
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Yodo1OlgameSdkManager.getInstance().setAge(false);
		assertFalse(Yodo1SDKHelper.is_adult());
		Yodo1SDKHelper.isNotAdult(1);
		assertEquals("You are under 18: play time is limited today.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Yodo1SDKHelper.isNotAdult(2);
		assertEquals("You are under 18: purchases are limited.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Clears the log first so logged() only sees lines from this purchase, and waits for the order
	 * request so those lines have been written before the caller checks them.
	 */
	private static void purchase(String info) {
		ShadowLog.clear();
		int from = App.server().requests().size();
		Yodo1SDKHelper.Purchase(info);
		await(from, "/payment/order/create");
	}

	/**
	 * Matches a whole log message exactly under the Yodo1LogUtils tag, so a prefix or a substring
	 * does not count.
	 */
	private static boolean logged(String line) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Yodo1LogUtils")) {
			if (item.msg.equals(line)) {
				return true;
			}
		}
		return false;
	}

	/** The first request to path the stand-in server got after its first from requests. */
	public static String await(int from, String path) {
		// Polls for up to five seconds and throws an AssertionError if nothing matches. Math.min
		// keeps subList in range if from is larger than the list. Matching path plus a space stops
		// one path from matching a longer one that starts with it. Idling the main looper lets
		// work posted to the main thread run between polls, and an interrupt ends the wait early,
		// which also leads to the error.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			List<String> requests = App.server().requests();
			for (String request : requests.subList(Math.min(from, requests.size()), requests.size())) {
				if (request.startsWith(path + " ")) {
					return request;
				}
			}
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw new AssertionError("server never got " + path);
	}

	/**
	 * Returns the newest request for path, or "" when there is none, so callers' contains() checks
	 * then fail instead of throwing.
	 */
	private static String last(String path) {
		List<String> requests = App.server().requests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).startsWith(path + " ")) {
				return requests.get(i);
			}
		}
		return "";
	}

	/**
	 * Makes private members readable and writable; callers pass null as the target, so the field
	 * must be static.
	 */
	static Field field(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
