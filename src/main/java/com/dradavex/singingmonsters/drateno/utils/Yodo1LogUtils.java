/*
 * Gates Android logging on a debug flag and dumps SFSObject trees for debugging. The flag is read
 * once, when the shared instance is first created. It is true only when the common config's
 * LogMode equals "debug", and setDebugModel can change it later. The static i, d and e helpers log
 * under one tag only while the flag is set.
 */
package com.dradavex.singingmonsters.drateno.utils;

import android.util.Log;

import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.Iterator;
import java.util.Set;

public class Yodo1LogUtils {

	private static Yodo1LogUtils instance = null;
	private static String TAG = "Yodo1LogUtils";
	private boolean debugModel;

	public static Yodo1LogUtils getInstance() {
		if (instance == null) {
			instance = new Yodo1LogUtils();
		}
		return instance;
	}

	public Yodo1LogUtils() {
		// A missing LogMode comes back as null, which compares unequal, so logging starts off.
		debugModel = "debug".equals(ConfigUtils.getInstance()
				.getCommonConfigValue("LogMode"));
	}
	
	public static void i(String msg){
		if(getInstance().isDebugModel()){
			Log.i(TAG, msg);
		}
	}
	
	public static void d(String msg){
		if(getInstance().isDebugModel()){
			Log.d(TAG, msg);
		}
	}
	
	public static void e(String msg){
		if(getInstance().isDebugModel()){
			Log.e(TAG, msg);
		}
	}
	
	public boolean isDebugModel() {
		return debugModel;
	}

	public void setDebugModel(boolean debugModel) {
		this.debugModel = debugModel;
	}

	public void testLog(Object object) {
		if (debugModel) {
			Log.d(TAG, "begin........");
			// The argument must be an SFSObject, or the cast throws.
			SFSObject sfsObject = (SFSObject) object;
			testLog(sfsObject, 0);
			Log.d(TAG, "end........");
		}
	}

	/**
	 * Walks the keys recursively and indents each line with level tabs; objects inside arrays go
	 * two levels deeper, direct child objects one.
	 */
	private void testLog(SFSObject sfsObject, int level) {
		if (sfsObject != null) {
			String key1;
			Set<String> keys = sfsObject.getKeys();

			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				key1 = iterator.next();
				StringBuilder stringBuilder = new StringBuilder();

				for (int i = 0; i < level; i++) {
					stringBuilder.append("\t");
				}

				Log.d(TAG, stringBuilder.toString() + " SFSObject key:" + key1
						+ ",value:" + sfsObject.getClass(key1).toString());

				// Exact class equality is used, so a value is descended into only when its runtime
				// class is exactly SFSArray or SFSObject.
				if (sfsObject.getClass(key1).getClass().equals(SFSArray.class)) {
					SFSArray array = (SFSArray) sfsObject.getSFSArray(key1);
					for (int i = 0; i < array.size(); i++) {
						Object object = array.getElementAt(i);
						Log.d(TAG, stringBuilder.toString() + "  SFSArray value:"
								+ object.toString());
						if (object.getClass().equals(SFSObject.class)) {
							testLog((SFSObject) object, level + 2);
						}

					}
				} else if (sfsObject.getClass(key1).getClass()
						.equals(SFSObject.class)) {
					SFSObject object = (SFSObject) sfsObject.getSFSObject(key1);
					testLog(object, level + 1);
				}
			}
		}
	}
}
