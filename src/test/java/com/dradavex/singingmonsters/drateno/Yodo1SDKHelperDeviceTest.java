/*
 * Checks Yodo1SDKHelper's web view, local notifications and object logging on a launched activity.
 * The web view test counts MyActivity.mMainLayout's children and finds the added views by ids 1, 2
 * and 3. The push test fakes whether this process is in front through the ActivityManager shadow.
 * The log test compares the Yodo1LogUtils lines, whose indentation marks nesting.
 */
package com.dradavex.singingmonsters.drateno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dradavex.singingmonsters.full.App;
import com.dradavex.singingmonsters.full.Engine;
import com.dradavex.singingmonsters.full.MyActivity;
import com.dradavex.singingmonsters.drateno.webview.Yodo1WebView;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 17, 18 and 21: the SDK web view, local pushes and the debug log. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1SDKHelperDeviceTest {

	@Before
	public void launch() {
		App.launch();
	}

	@Test
	public void webViewShowsServedPageAndCallsBackOnCloseOrUnreachable() {
		RelativeLayout main = MyActivity.mMainLayout;
		int before = main.getChildCount();
		Yodo1SDKHelper.showWebView("http://127.0.0.1:8089/page/news");
		// showWebView adds three children, found below by ids 1 to 3: two WebViews and the close
		// ImageButton.
		assertEquals(before + 3, main.getChildCount());
		WebView page = (WebView) main.findViewById(2);
		DisplayMetrics dm = Yodo1SDKHelper.getActivity().getResources().getDisplayMetrics();
		// The page is 70% of the screen width, truncated, e.g. 896 px on a display 1280 px wide.
		assertEquals((int) (dm.widthPixels * 0.7), page.getLayoutParams().width);
		assertEquals("http://127.0.0.1:8089/page/news", shadowOf(page).getLastLoadedUrl());
		assertTrue(main.findViewById(1) instanceof WebView && Yodo1WebView.getInstance().hasWebView());
		// No callback is sent while the page stays open.
		assertEquals(0, Engine.calls("showWebViewCallback(").size());

		((ImageButton) main.findViewById(3)).performClick();
		// Closing removes all three children and fires exactly one callback.
		assertEquals(before, main.getChildCount());
		assertEquals(1, Engine.calls("showWebViewCallback(").size());

		// Port 1 has no server, so nothing stays added, but the callback still fires, making two
		// in all.
		Yodo1SDKHelper.showWebView("http://127.0.0.1:1/page/none");
		assertEquals(before, main.getChildCount());
		assertEquals(2, Engine.calls("showWebViewCallback(").size());
	}

	@Test
	public void pushIsPostedOnlyWhileAnotherAppIsOnTopAndIsCancelled() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		inFront(true);
		Yodo1SDKHelper.pushNotification("daily", 3, 0, "Your monsters miss you");
		// The notification may be posted later, so the test waits before checking that nothing
		// arrived while the app was in front.
		Thread.sleep(300);
		assertEquals(0, shadowOf(nm).size());

		inFront(false);
		Yodo1SDKHelper.pushNotification("daily", 3, 0, "Your monsters miss you");
		long end = System.currentTimeMillis() + 5000;
		// Polls every 20 ms for up to 5 s, since the notification appears asynchronously.
		while (shadowOf(nm).getNotification("daily", 3) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		Notification posted = shadowOf(nm).getNotification("daily", 3);
		assertEquals("Your monsters miss you", shadowOf(posted).getContentText());
		Yodo1SDKHelper.cancelNotification("daily", 4); // another type: kept
		assertEquals(1, shadowOf(nm).size());
		Yodo1SDKHelper.cancelNotification("daily", 3);
		assertNull(shadowOf(nm).getNotification("daily", 3));
	}

	/** Whether this app's process is the one in front or another app is on top. */
	private static void inFront(boolean front) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		// Uses this process's own pid so the ActivityManager's process list describes this app.
		process.pid = android.os.Process.myPid();
		process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
	}

	@Test
	public void testLogWritesTheNestedObjectTree() {
		SFSObject pet = new SFSObject();
		pet.putUtfString("kind", "cat");
		SFSObject item = new SFSObject();
		item.putInt("id", 1);
		SFSArray items = new SFSArray();
		items.addUtfString("a");
		items.addSFSObject(item);
		SFSObject root = new SFSObject();
		root.putInt("level", 3);
		root.putSFSObject("pet", pet);
		root.putSFSArray("items", items);
		// Cleared first so only the lines from testLog are compared.
		ShadowLog.clear();
		Yodo1SDKHelper.testLog(root);
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Yodo1LogUtils")) {
			lines.add(log.msg);
		}
		// One space marks a top-level key and two spaces a top-level array item; pet's kind gets
		// one tab, and the key inside the array's object {id=1} gets two.
		assertEquals(Arrays.asList("begin........", " SFSObject key:level,value:3", " SFSObject key:pet,value:{kind=cat}",
				"\t SFSObject key:kind,value:cat", " SFSObject key:items,value:[a, {id=1}]", "  SFSArray value:a",
				"  SFSArray value:{id=1}", "\t\t SFSObject key:id,value:1", "end........"), lines);
	}
}
