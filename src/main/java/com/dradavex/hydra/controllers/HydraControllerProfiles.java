package com.dradavex.hydra.controllers;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dradavex.store.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Controller profiles from the raw resources: each is a properties text whose "devices" key lists
 * the device names (comma separated) it applies to, and whose other keys map an Android key or axis
 * name to the name the game wants, e.g. KEYCODE_BUTTON_1=KEYCODE_BUTTON_A or AXIS_GAS=AXIS_RTRIGGER.
 */
public class HydraControllerProfiles {
	private static final String TAG = "HydraControllerProfiles";
	private static final int[] RESOURCES = { R.raw.moga_pocket, R.raw.moga_pocket_hid, R.raw.moga_pro,
			R.raw.moga_pro_hid, R.raw.one_profile_to_rule_them_all };

	private static Context mContext;
	private static HashMap<String, Profile> mProfiles;

	public static void setContext(Context context) {
		mContext = context;
		mProfiles = null;
	}

	/**
	 * The profile for a device name; a device no profile names gets an empty one.
	 */
	public static Profile getProfile(String deviceName) {
		if (mProfiles == null) {
			mProfiles = new HashMap<String, Profile>();
			for (int id : RESOURCES) {
				load(id);
			}
		}
		Profile profile = mProfiles.get(deviceName);
		return profile != null ? profile : new Profile(deviceName);
	}

	private static void load(int id) {
		Properties p = new Properties();
		try {
			InputStream in = mContext.getResources().openRawResource(id);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Cannot read profile " + id, e);
			return;
		}
		String devices = (String) p.remove("devices");
		if (devices == null) {
			return;
		}
		for (String name : devices.split(",")) {
			name = name.trim();
			Profile profile = new Profile(name);
			for (String key : p.stringPropertyNames()) {
				profile.mMap.put(spelling(key), p.getProperty(key).trim());
			}
			mProfiles.put(name, profile);
		}
	}

	/**
	 * A key or axis name as keyCodeToString/axisToString spell it, which is how it is looked up.
	 */
	private static String spelling(String name) {
		return name.startsWith("AXIS_") ? MotionEvent.axisToString(MotionEvent.axisFromString(name))
				: KeyEvent.keyCodeToString(KeyEvent.keyCodeFromString(name));
	}

	public static class Profile {
		private final String mDeviceName;
		private final HashMap<String, String> mMap = new HashMap<String, String>();

		public Profile(String deviceName) {
			mDeviceName = deviceName;
		}

		public boolean isEmpty() {
			return mMap.isEmpty();
		}

		/**
		 * The Android constant of the name this device's key or axis stands for: a key code for a
		 * KEYCODE_ name, an axis for an AXIS_ name, -1 when the profile does not map the name.
		 */
		public int convertValue(String name) {
			String value = mMap.get(name);
			if (value == null) {
				Log.d(TAG, mDeviceName + ": " + name + " not mapped");
				return -1;
			}
			return value.startsWith("AXIS_") ? MotionEvent.axisFromString(value) : KeyEvent.keyCodeFromString(value);
		}
	}
}
