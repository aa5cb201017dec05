/*
 * Reports installs to a tracking server. When the install-referrer broadcast arrives, onReceive
 * collects the referrer string and three device identifiers, builds a GET URL, and passes it to
 * ReferralNotificationTask. That task sends the request on a background thread and logs the HTTP
 * status code. Other broadcasts are only logged.
 */
package com.dradavex.singingmonsters.full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dradavex.util.DeviceUuidFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MyReceiver extends BroadcastReceiver {

	public MyReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("libmonsters", "action: " + intent.getAction());
		Log.d("libmonsters", "dataString: " + intent.getDataString());
		Log.d("libmonsters", "intent: " + intent.toString());
		Log.d("libmonsters", "stringExtra(referrer): " + intent.getStringExtra("referrer"));
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			String referrer = intent.getStringExtra("referrer");
			String android_id = DeviceUuidFactory.getAndroidId(context);
			String device_id = DeviceUuidFactory.getDeviceId(context);
			String mac_address = DeviceUuidFactory.getMacAddress(context);
			try
			{
				// Each value is URL-encoded as UTF-8, and any null is sent as the literal unknown,
				// so every query parameter is always present.
				URL url = new URL(
					"http://auth.studio.example/referral/track_android_install.php?"
					+ "referrer=" + URLEncoder.encode(referrer == null ? "unknown" : referrer, "UTF-8")
					+ "&android_id=" + URLEncoder.encode(android_id == null ? "unknown" : android_id, "UTF-8")
					+ "&device_id=" + URLEncoder.encode(device_id == null ? "unknown" : device_id, "UTF-8")
					+ "&mac_address=" + URLEncoder.encode(mac_address == null ? "unknown" : mac_address, "UTF-8")
					);
				
				Log.d("libmonsters", "URL: " + url.toString());
				ReferralNotificationTask rnt = new ReferralNotificationTask();
				// onReceive runs on the main thread, where Android forbids network I/O, so the
				// request goes through an AsyncTask. Errors while building the URL are logged, and
				// no request is sent.
				rnt.execute(url);
			}
			catch (Exception e)
			{
				Log.d("libmonsters", "" + e);
			}
		}
		else if (intent.getAction().equals("android.intent.action.BATTERY_LOW")) {
			
		}
	}
	
	
	private class ReferralNotificationTask extends AsyncTask<URL, Void, String> {
		@Override
		protected String doInBackground(URL... url)
		{
			// The result is the status code as text, such as "200", or an empty string if the
			// request fails. The response body is never read.
			String response = "";
			
			try {
				HttpURLConnection conn = (HttpURLConnection) url[0].openConnection();
				conn.setReadTimeout(10000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				int response_code = conn.getResponseCode();
				conn.disconnect();
				response += response_code;
			} catch (Exception e) {
				Log.d("libmonsters", "" + e);
			}
			
			return response;
		}
		
		@Override
		protected void onPostExecute(String response)
		{
			Log.d("libmonsters", "Server Responded: " + response);
		}
	}
}
