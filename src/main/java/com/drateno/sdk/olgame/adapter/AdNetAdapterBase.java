package com.drateno.sdk.olgame.adapter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A channel's ad network. This class itself is the adapter of a channel without one: it shows no ads.
 */
public class AdNetAdapterBase {

	public void init(Activity activity) {
	}

	public void showAppWallAd(Activity activity) {
	}

	public void showBannerAd(Activity activity, ViewGroup containerView) {
	}

	public void showInterstitialAd(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}
}
