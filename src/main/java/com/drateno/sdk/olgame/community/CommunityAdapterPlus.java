/*
 * Community adapter with no behaviour of its own. Each call asks the PlusFactory singleton for a
 * channel adapter for the given activity, passing the flag true. It takes that adapter's community
 * adapter and forwards the same arguments to it. isMusicEnabled likewise returns whatever the
 * resolved adapter answers, so what every method does depends on the channel the factory resolves.
 */
package com.drateno.sdk.olgame.community;

import android.app.Activity;

import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.adapter.CommunityAdapterBase;
import com.drateno.sdk.olgame.basic.PlusFactory;

public class CommunityAdapterPlus extends CommunityAdapterBase {

	@Override
	public void openCommunity(Activity activity, Yodo1OlGameCommunityListener listener) {
		// The factory lookup is repeated on every call and nothing is cached here, so whatever the
		// factory returns at the moment of the call is what receives it.
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getCommunityAdapterBase(activity).openCommunity(activity, listener);
	}

	@Override
	public void openBBS(Activity activity) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getCommunityAdapterBase(activity).openBBS(activity);
	}

	@Override
	public void openFeedback(Activity activity) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getCommunityAdapterBase(activity).openFeedback(activity);
	}

	@Override
	public void antiAddiction(Activity activity, String userId, Yodo1OlGameCommunityListener listener) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getCommunityAdapterBase(activity).antiAddiction(activity, userId, listener);
	}
	
	@Override
	public void moreGame(Activity activity){
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getCommunityAdapterBase(activity).moreGame(activity);
	}

	@Override
	public boolean isMusicEnabled(Activity activity) {
		return PlusFactory.getInstance().getChannelAdapterBase(activity, true).getCommunityAdapterBase(activity).isMusicEnabled(activity);
	}
}
