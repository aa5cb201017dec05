/*
 * Maps carrier ids to adapter classes and creates each adapter by reflection once, keeping it in a
 * map keyed by full class name. getUseChannelAdapter reads the device's id from OperatorUtils,
 * while getUseChannelAdapterById takes the id directly.
 */
package com.drateno.sdk.olgame.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.utills.OperatorUtils;

import java.util.HashMap;
import java.util.Map;

public class TriFactory {

	public static final String NAME_CMCC = "OLChannelAdapterCMCC3C";
	public static final String NAME_UNICOM = "OLChannelAdapterUnicom3C";
	public static final String NAME_TELECOM = "OLChannelAdapterTelecom3C";
	private static TriFactory mInstance = null;

	/**
	 * Keys are full class names, for example
	 * com.drateno.sdk.olgame.channel.OLChannelAdapterCMCC3C.
	 */
	private Map<String, OLChannelAdapterBase> adapterChannels;
	private TriFactory() {
		adapterChannels = new HashMap<String, OLChannelAdapterBase>();
	}
	public static TriFactory getInstance() {
		if (mInstance == null) {
			mInstance = new TriFactory();
		}
		return mInstance;
	}

	public synchronized OLChannelAdapterBase getOtherProgramChannelAdapter(
			String className) {
		String fullClassName = "com.drateno.sdk.olgame.channel." + className;
		// A class that fails to load or instantiate is not stored, so it is retried on each call
		// and null is returned each time.
		if (adapterChannels.get(fullClassName) == null) {
			try {
				Class<?> cls = Class.forName(fullClassName);
				OLChannelAdapterBase obj = (OLChannelAdapterBase) cls.newInstance();
				adapterChannels.put(fullClassName, obj);
			} catch (Exception e) {
				Log.w("aaa", "pkgname has not sdk");
				return null;
			}
		}
		return adapterChannels.get(fullClassName);
	}

	public synchronized OLChannelAdapterBase getUseChannelAdapter(
			Context cx) {
		int channelId = OperatorUtils.getOperatorChannelId(cx);
		return getUseChannelAdapterById(cx, channelId);
	}
	public synchronized OLChannelAdapterBase getUseChannelAdapterById(
			Context cx, int channelId) {
		OLChannelAdapterBase result = null;
		// Ids other than 1, 2 and 4 leave channel_str empty, so no lookup is made and null is
		// returned; for example, id 3 gives null.
		String channel_str = "";
		// Operator ids: 1 = CMCC, 2 = Telecom, 4 = Unicom
		switch (channelId) {
		case 1:
			channel_str = NAME_CMCC;
			break;
		case 4:
			channel_str = NAME_UNICOM;
			break;
		case 2:
			channel_str = NAME_TELECOM;
			break;
		default:
			break;
		}
		if(!TextUtils.isEmpty(channel_str)){
			result = getOtherProgramChannelAdapter(channel_str);
		}
		return result;
	}
}
