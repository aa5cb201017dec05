package com.dradavex.singingmonsters.full;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 11: the install referrer report. MyReceiver names a fixed outside host; a proxy on this
 * machine (the stand-in server) takes the GET, so the test never reaches that host.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	/**
	 * Compared with equals against each recorded request, so the trailing space is part of the
	 * match.
	 */
	private static final String REPORT = "/referral/track_android_install.php ";

	@Test
	public void installReferrerSendsReportOffMainThread() throws Exception {
		App.launch();
		final BlockingQueue<String> sent = new ArrayBlockingQueue<String>(4);
		// Captured so the selector can tell whether the report was opened on the test's own
		// thread.
		final Thread main = Thread.currentThread();
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (uri.getPath() == null || !uri.getPath().startsWith("/referral/")) {
					return Collections.singletonList(Proxy.NO_PROXY);
				}
				// Recorded before the proxy is returned, so the query is seen even if the
				// connection itself later fails.
				sent.add((Thread.currentThread() == main ? "main " : "background ") + uri.getRawQuery());
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 8089)));
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent referral = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=a b&c=d/é");
			// The host's part that Robolectric lacks: deliver to the receivers the manifest names.
			for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(referral, 0)) {
				((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, referral);
			}
			// The expected query shows the referrer form-encoded: "=" becomes %3D, a space "+",
			// "&" %26, "/" %2F, and é its UTF-8 bytes %C3%A9.
			assertEquals("background referrer=utm_source%3Da+b%26c%3Dd%2F%C3%A9&android_id=a1b2c3d4e5f60718"
					+ "&device_id=unknown&mac_address=02%3A00%3A00%3A00%3A00%3A00", sent.poll(10, TimeUnit.SECONDS));
			long end = System.currentTimeMillis() + 5000;
			// Polls every 20 ms for up to 5 s, because the request is made on another thread.
			while (!App.server().requests().contains(REPORT) && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertTrue(App.server().requests().contains(REPORT));
		} finally {
			ProxySelector.setDefault(before);
		}
	}
}
