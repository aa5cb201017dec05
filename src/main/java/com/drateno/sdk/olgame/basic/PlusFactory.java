/*
 * Lazily creates and keeps two channel adapters for BasicAdapterPlus by reflection. One is the
 * triple adapter, a fixed class. The other is the channel adapter, the first class in
 * YoOlGameConst.channelClassNames whose channel name equals PlusConfig.SDK_CODE. Each is cached
 * only once found, so a failed lookup is tried again on the next call.
 */
package com.drateno.sdk.olgame.basic;

import android.content.Context;
import android.util.Log;

import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.utills.YLog;
import com.drateno.sdk.olgame.utills.YoOlGameConst;

public class PlusFactory {

	private static PlusFactory mInstance = null;

	private OLChannelAdapterBase channelAdapter = null;
	private OLChannelAdapterBase tripleAdapter = null;
	private PlusFactory() {
		
	}
	public static PlusFactory getInstance() {
		if (mInstance == null) {
			mInstance = new PlusFactory();
		}
		return mInstance;
	}

	public synchronized OLChannelAdapterBase getOtherProgramChannelAdapter(
			String className) {
		// The class must be in com.drateno.sdk.olgame.channel, have a no-arg constructor and extend
		// OLChannelAdapterBase. Any failure returns null. Each call creates a new instance.
		String fullClassName = "com.drateno.sdk.olgame.channel." + className;
		OLChannelAdapterBase obj = null;
		try {
			Class<?> cls = Class.forName(fullClassName);
			obj = (OLChannelAdapterBase) cls.newInstance();
		} catch (Exception e) {
			Log.w("aaa", "pkgname has not sdk");
		}
		return obj;
	}

	public synchronized OLChannelAdapterBase getChannelAdapterBase(Context cx,boolean useChannel) {
		OLChannelAdapterBase result = null;
		// true picks the SDK-code channel adapter and false the triple adapter, and either may be
		// null.
		if(useChannel){
			YLog.w("PlusSDK getAdapter, type = channel");
			result = getUseChannelAdapter(cx);
		}else{
			YLog.w("PlusSDK getAdapter, type = triple");
			result = getTripleAdapter(cx);
		}
		return result;
	}
	
	public synchronized OLChannelAdapterBase getTripleAdapter(Context cx) {
		if (tripleAdapter == null) {
			tripleAdapter = getOtherProgramChannelAdapter("OLChannelAdapterTriple");
		}
		return tripleAdapter;
	}
	public synchronized OLChannelAdapterBase getUseChannelAdapter(Context cx) {
		return getUseChannelAdapterBySDKCode(cx, PlusConfig.SDK_CODE);
	}
	public synchronized OLChannelAdapterBase getUseChannelAdapterBySDKCode(
			Context cx, String channelName) {
		// Once cached, this adapter is returned whatever channelName is passed, so a later change
		// to SDK_CODE has no effect.
		if (channelAdapter == null) {
			for (int i = 0; i < YoOlGameConst.channelClassNames.length; i++) {
				// Each listed class is created in turn until one matches. Instances that do not
				// match are discarded, classes that fail to load are skipped, and a null
				// channelName never matches.
				OLChannelAdapterBase adapter = getOtherProgramChannelAdapter(YoOlGameConst.channelClassNames[i]);
				if (adapter != null) {
					if (adapter.getChannelName().equals(channelName)) {
						YLog.w("PlusSDK getChannelAdapter, result = "+adapter.getClass().getName());
						channelAdapter = adapter;
						break;
					}
				}
			}
		}
		return channelAdapter;
	}
}
