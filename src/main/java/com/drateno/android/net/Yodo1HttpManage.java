/*
 * Runs each request on a new thread named after the class, so connect() returns at once and the
 * listener is called on that worker thread. request() opens the URL and writes a UTF-8 body only
 * for a POST marked as a string entity. It then reads the whole response or error stream and wraps
 * it with the request type, and deliver() hands the result to the listener if there is one.
 */
package com.drateno.android.net;

import android.util.Log;

import com.leicurl.share.android.net.Yodo1SDKResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each HttpConnInfo on its own thread over HttpURLConnection. The listener gets the body
 * with success on a 2xx status, and failure on any other status or error.
 */
public class Yodo1HttpManage {

	private static final String TAG = "Yodo1HttpManage";
	/**
	 * Thirty seconds, used both for connecting and for each read.
	 */
	private static final int TIMEOUT = 30 * 1000;

	private static Yodo1HttpManage mInstance;

	public static synchronized Yodo1HttpManage getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1HttpManage();
		}
		return mInstance;
	}

	public void connect(final HttpConnInfo info) {
		new Thread(new Runnable() {
			public void run() {
				deliver(info, request(info));
			}
		}, TAG).start();
	}

	private Yodo1SDKResponse request(HttpConnInfo info) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(info.method);
			if ("POST".equals(info.method) && info.postStringEntity && info.postString != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(info.postString.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Integer division keeps the hundreds digit: 204 / 100 = 2 counts as success, while
			// 304 / 100 = 3 and 404 / 100 = 4 do not.
			boolean ok = code / 100 == 2;
			InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// getErrorStream can be null when the server sent no body, and the raw data is then an
			// empty array.
			if (in != null) {
				byte[] buf = new byte[2048];
				int n;
				while ((n = in.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
				in.close();
			}
			Yodo1SDKResponse response = new Yodo1SDKResponse(info.requestType, ok);
			response.setRawData(body.toByteArray());
			return response;
		} catch (Exception e) {
			Log.e(TAG, "request failed: " + info.url, e);
			return new Yodo1SDKResponse(info.requestType, false);
		} finally {
			// Runs on every path, so the connection is closed after success and after failure
			// alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void deliver(HttpConnInfo info, Yodo1SDKResponse response) {
		if (info.listener != null) {
			info.listener.onYodo1RequestComplete(response);
		}
	}
}
