/*
 * Each call looks up the channel adapter afresh and forwards to its ad-network part, so what shows
 * depends on that channel's adapter.
 */
package com.drateno.sdk.olgame;

import android.app.Activity;

import com.drateno.sdk.olgame.adapter.AdNetAdapterBase;
import com.drateno.sdk.olgame.adapter.ChannelAdapterFactory;

/**
 * The channel's ad network (none for most channels: then nothing shows).
 */
public class Yodo1AdNet {

	public static void init(Activity activity) {
		adapter(activity).init(activity);
	}

	public static void showAdInterstital(Activity activity) {
		adapter(activity).showInterstitialAd(activity);
	}

	/**
	 * Nothing is cached: every call goes through ChannelAdapterFactory again.
	 */
	private static AdNetAdapterBase adapter(Activity activity) {
		return ChannelAdapterFactory.getInstance().getChannelAdapter(activity).getAdNetAdapterBase(activity);
	}
}
