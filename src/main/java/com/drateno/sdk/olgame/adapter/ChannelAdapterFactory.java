/*
 * Finds and keeps the one channel adapter that matches the configured channel name. It loads each
 * listed class by reflection and asks it for its name. getChannelAdapter searches only while
 * nothing is kept, so after a failed search every later call searches again; once a match is kept,
 * the name is not read again. getLoginAdapter goes through getChannelAdapter to the kept channel's
 * login adapter.
 */
package com.drateno.sdk.olgame.adapter;

import android.content.Context;

import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.YLog;
import com.drateno.sdk.olgame.utills.YoOlGameConst;

/**
 * The channel the SDK config names: the first of YoOlGameConst.channelClassNames whose
 * getChannelName() equals it, made once and kept. Null while none matches.
 */
public class ChannelAdapterFactory {

	private static ChannelAdapterFactory mInstance = null;

	private OLChannelAdapterBase channelAdapter = null;

	private ChannelAdapterFactory() {
	}

	public static synchronized ChannelAdapterFactory getInstance() {
		if (mInstance == null) {
			mInstance = new ChannelAdapterFactory();
		}
		return mInstance;
	}

	public synchronized OLChannelAdapterBase getChannelAdapter(Context cx) {
		if (channelAdapter == null) {
			String channelName = OlGameSdkConfigUtils.getInstance().getChannelName(cx);
			// The list's order settles ties: the first class whose name matches wins and the loop
			// stops. A null configured name matches no class.
			for (int i = 0; i < YoOlGameConst.channelClassNames.length; i++) {
				try {
					Class<?> cls = Class.forName("com.drateno.sdk.olgame.channel." + YoOlGameConst.channelClassNames[i]);
					OLChannelAdapterBase adapter = (OLChannelAdapterBase) cls.newInstance();
					if (adapter.getChannelName().equals(channelName)) {
						channelAdapter = adapter;
						break;
					}
				} catch (Exception e) {
					YLog.w("channel adapter not found: " + YoOlGameConst.channelClassNames[i]);
				}
			}
			if (channelAdapter == null) {
				YLog.e("ChannelAdapterFactory", "no channel adapter for channel " + channelName);
			}
		}
		return channelAdapter;
	}

	public LoginAdapterBase getLoginAdapter(Context cx) {
		return getChannelAdapter(cx).getLoginAdapter(cx);
	}
}
