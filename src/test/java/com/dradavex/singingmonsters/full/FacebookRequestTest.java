/*
 * Drives friend requests through MyLib and reads MyActivity's private fields by reflection to
 * check what the activity keeps when no session exists: a request kind in nextFbRequest, and a
 * JSON string in cachedData after a facebookAuthorize() line is logged under the tag libmonsters.
 * Each request call is followed by idling the main looper, because the assertions only hold once
 * posted work has run. The deep-link test feeds two intents and expects handleFacebookRequests to
 * clear both the stored URI and the request id.
 */
package com.dradavex.singingmonsters.full;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Job 9: friend requests as the engine asks for them through MyLib. */
@RunWith(RobolectricTestRunner.class)
public class FacebookRequestTest {

	private static Object field(Object o, String name) throws Exception {
		// The field is looked up on MyActivity whatever the class of o, and setAccessible lets its
		// private fields be read.
		Field f = MyActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static boolean authorizeAsked() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("libmonsters")) {
			// The message must match exactly; ShadowLog.clear() beforehand keeps log lines from
			// earlier calls from counting.
			if (item.msg.equals("facebookAuthorize()")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void requestWithoutSessionAsksAuthorizeAndKeepsData() throws Exception {
		MyActivity activity = App.launch().get();
		ShadowLog.clear();
		// The name holds quotes and a backslash, so the stored JSON must escape both, and parsing
		// it back must give the name unchanged.
		MyLib.getInstance().sendRequestDialog(12, 3, "Al \"Q\" \\", "breeding");
		ShadowLooper.idleMainLooper();
		assertTrue(authorizeAsked());
		// A "breeding" request is expected to be kept as REQUEST_NURSERY, with RequestType "2" in
		// the data.
		assertEquals(MyActivity.REQUEST_NURSERY, field(activity, "nextFbRequest"));
		String data = (String) field(activity, "cachedData");
		assertEquals("{\"RequestType\":\"2\",\"BBBId\":\"12\",\"IslandId\":\"3\",\"Username\":\"Al \\\"Q\\\" \\\\\"}", data);
		assertEquals("Al \"Q\" \\", new JSONObject(data).getString("Username"));
	}

	@Test
	public void requestTypesOfNurseryAndTorch() throws Exception {
		MyActivity activity = App.launch().get();
		// The "nursery" kind maps to RequestType "0", and torch requests to "1".
		MyLib.getInstance().sendRequestDialog(-1, 0, "", "nursery");
		ShadowLooper.idleMainLooper();
		assertEquals("{\"RequestType\":\"0\",\"BBBId\":\"-1\",\"IslandId\":\"0\",\"Username\":\"\"}", field(activity, "cachedData"));
		ShadowLog.clear();
		// 9000000000 is past the int range, so BBBId checks that the long id is written out whole.
		MyLib.getInstance().sendTorchRequestDialog(9000000000L, 4, "Bo");
		ShadowLooper.idleMainLooper();
		assertTrue(authorizeAsked());
		assertEquals(MyActivity.REQUEST_TORCH, field(activity, "nextFbRequest"));
		assertEquals("{\"RequestType\":\"1\",\"BBBId\":\"9000000000\",\"IslandId\":\"4\",\"Username\":\"Bo\"}", field(activity, "cachedData"));
	}

	@Test
	public void requestIdsOfLastDeepLinkReadOnce() throws Exception {
		ActivityController<MyActivity> app = App.launch();
		app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/game/?request_ids=11%2C22")));
		// The ACTION_MAIN intent carries no URI and must not replace the one kept from the deep
		// link; %2C decodes to the comma in "11,22".
		app.newIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals("11,22", ((Uri) field(app.get(), "lastIntentUri")).getQueryParameter("request_ids"));
		MyLib.getInstance().handleFacebookRequests();
		ShadowLooper.idleMainLooper();
		// handleFacebookRequests consumes the link: both fields are null afterwards, so the ids
		// are read only once.
		assertNull(field(app.get(), "lastIntentUri"));
		assertNull(field(app.get(), "requestId"));
	}
}
