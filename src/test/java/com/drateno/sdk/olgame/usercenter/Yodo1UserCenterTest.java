/*
 * Checks Yodo1UserCenter's login and register answers when SimulateServer is on in the SDK config,
 * and that no /uc_ap/ request reaches the local server meanwhile. The callback puts the success
 * flag and the message into a one-slot queue. answer waits on it and, for a success, checks that
 * the returned uid became GameInfo's user-center uid and that a token came back.
 */
package com.drateno.sdk.olgame.usercenter;

import static org.junit.Assert.*;

import android.app.Activity;

import com.drateno.sdk.olgame.Sdk;
import com.drateno.sdk.olgame.bean.GameInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** Answers of the user center: the stand-in server on 127.0.0.1, or the SDK's simulated server when the config says so. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1UserCenterTest {
	private final BlockingQueue<String[]> got = new ArrayBlockingQueue<String[]>(1);
	private final Yodo1UserCenter.Yodo1UserCenterCallback callback = new Yodo1UserCenter.Yodo1UserCenterCallback() {
		public void userCenterCallback(boolean isSuccess, String msg) {
			got.add(new String[] { String.valueOf(isSuccess), msg });
		}
	};
	private Activity activity;
	private final Yodo1UserCenter uc = Yodo1UserCenter.getInstance();

	@Before
	public void setUp() {
		activity = Sdk.activity();
	}

	@After
	public void tearDown() throws Exception {
		Sdk.restore();
	}

	/** error_code, or uid/isnewuser of a success; the uid is then the SDK's user. */
	private String answer(boolean success) throws Exception {
		String[] a = Sdk.await(got);
		JSONObject json = new JSONObject(a[1]);
		// The message is the assertion text, so a wrong flag shows the whole answer.
		assertEquals(a[1], String.valueOf(success), a[0]);
		if (!success) {
			return json.getString("error_code");
		}
		JSONObject data = json.getJSONObject("data");
		assertEquals(data.getString("uid"), GameInfo.getInstance().getUserCenterUid());
		assertFalse(data.getString("token").isEmpty());
		// The result ends in the isnewuser value: 0 after the login and 1 after the register in
		// the test below.
		return data.getString("uid") + "/" + data.getInt("isnewuser");
	}

	@Test
	public void simulatedServerAnswersWithoutTheNetwork() throws Exception {
		// Counted before the config change, so any request the calls made would show up as a
		// difference.
		int sent = Sdk.sent("/uc_ap/");
		Sdk.config("SimulateServer", "true");
		// nanoTime makes the user name differ on every run.
		uc.userCenterGameUserLogin(activity, "nobody" + System.nanoTime(), "x", "olgame-appkey", callback);
		assertTrue(answer(true).endsWith("/0"));
		uc.userCenterGameUserRegister(activity, "somebody", "x", "olgame-appkey", callback);
		assertTrue(answer(true).endsWith("/1"));
		assertEquals(sent, Sdk.sent("/uc_ap/"));
	}
}
