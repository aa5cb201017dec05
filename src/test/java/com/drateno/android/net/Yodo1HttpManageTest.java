/*
 * Runs Yodo1HttpManage's POST path against a JDK HttpServer on a free local port, and against a
 * port where nothing listens. The post helper builds an HttpConnInfo with a JSON string body and
 * registers a listener that puts the response into a one-slot queue. It then waits up to 10 s and
 * fails if no response arrived.
 */
package com.drateno.android.net;

import static org.junit.Assert.*;

import com.leicurl.share.android.net.Yodo1RequestListener;
import com.leicurl.share.android.net.Yodo1SDKResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Yodo1HttpManageTest {

	private Yodo1SDKResponse post(String url) throws InterruptedException {
		final BlockingQueue<Yodo1SDKResponse> got = new ArrayBlockingQueue<Yodo1SDKResponse>(1);
		HttpConnInfo info = new HttpConnInfo(url);
		info.setPostStringEntity(true);
		info.setPostStringEntity("{\"sign\":\"s\"}");
		info.setMethod("POST");
		info.setListener(16, null, new Yodo1RequestListener() {
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				got.add(response);
			}
		});
		Yodo1HttpManage.getInstance().connect(info);
		Yodo1SDKResponse response = got.poll(10, TimeUnit.SECONDS);
		assertNotNull(response);
		return response;
	}

	@Test
	public void postGivesBodyOnSuccess() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// The \\A delimiter makes next() return the whole body as one token.
				String in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
				// Double quotes in the echoed body become single quotes so the reply stays valid
				// JSON, for example {'sign':'s'}.
				byte[] out = ("{\"error_code\":0,\"got\":\"" + ex.getRequestMethod() + " "
						+ in.replace("\"", "'") + "\"}").getBytes("UTF-8");
				// The length is the byte count of the UTF-8 reply, not its character count.
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		try {
			Yodo1SDKResponse r = post("http://127.0.0.1:" + server.getAddress().getPort() + "/q");
			assertTrue(r.isSuccess());
			assertEquals("{\"error_code\":0,\"got\":\"POST {'sign':'s'}\"}", r.getResponseString());
		} finally {
			// stop(0) shuts the server at once, even when an assertion failed.
			server.stop(0);
		}
	}

	@Test
	public void refusedPortGivesFailure() throws Exception {
		// Binding to port 0 and closing at once gives a port with no listener, so the connect is
		// refused.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		assertFalse(post("http://127.0.0.1:" + port + "/q").isSuccess());
	}
}
