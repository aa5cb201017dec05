/*
 * Static reads of device and app facts, plus a screenshot saver; nothing here keeps state. Each
 * value is read from the system at call time. Most readers catch their failures or null values and
 * return "" or 0, while getAndSaveCurrentImage returns null on any failure.
 */
package com.drateno.sdk.olgame.utills;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts of the device and the app. A value the device does not give is "" (0 for the version code).
 */
public class SysUtils {

	private static final String TAG = "SysUtils";

	/** Saves the activity's screen as PNG savePath/saveName; the file's path, null on failure. */
	public static String getAndSaveCurrentImage(Activity activity, String savePath, String saveName) {
		try {
			View view = activity.getWindow().getDecorView();
			// Uses the view's current size; before layout that size is 0, createBitmap throws, and
			// the catch turns that into null.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			File dir = new File(savePath);
			// The result of mkdirs is not checked; if the directory cannot be made, opening the
			// file throws and the method returns null.
			dir.mkdirs();
			File file = new File(dir, saveName);
			FileOutputStream out = new FileOutputStream(file);
			// The stream is closed even when compress throws.
			try {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			YLog.e(TAG, "screenshot failed: " + e);
			return null;
		}
	}

	/** The external storage's path, "" when none is mounted. */
	public static String getSDCardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getAppName(Context ctx) {
		return ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString();
	}

	/** The Wi-Fi MAC address. */
	public static String getMAC(Context ctx) {
		WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// A null manager, connection info or address all give "".
		return mac == null ? "" : mac;
	}

	/** The first IPv4 address that is not a loopback one. */
	public static String getIP(Context ctx) {
		try {
			// Interfaces and their addresses are walked in the order the system lists them. A
			// device with only loopback or IPv6 addresses gets "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			YLog.e(TAG, "no IP address: " + e);
		}
		return "";
	}

	public static String getIMEI(Context ctx) {
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId throws SecurityException without phone-state permission; both that and a
			// null ID give "".
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static int getVersionCode(Context ctx) {
		try {
			// Flag 0 asks for no extra package data, since only versionCode is read; an unknown
			// package gives 0.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
