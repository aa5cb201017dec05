package com.drateno.sdk.olgame.adapter;

import android.app.Activity;

import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;

public abstract class CommunityAdapterBase {

	public abstract void openCommunity(Activity activity, Yodo1OlGameCommunityListener listener);

	public abstract void openBBS(Activity activity);

	public abstract void openFeedback(Activity activity);

	public abstract void antiAddiction(Activity activity, String msg, Yodo1OlGameCommunityListener listener);

	/** A channel without a more-games page shows nothing. */
	public void moreGame(Activity activity) {
	}

	/** Music stays on unless the channel's SDK turns it off. */
	public boolean isMusicEnabled(Activity activity) {
		return true;
	}
}
