/*
 * Community adapter where only moreGame does work. It picks a concrete channel adapter from the
 * configured channel code and delegates to that adapter's community adapter. Community, BBS,
 * feedback and anti-addiction requests are ignored.
 */
package com.drateno.sdk.olgame.community;

import android.app.Activity;

import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.adapter.CommunityAdapterBase;
import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.basic.TriFactory;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

public class CommunityAdapterTriple extends CommunityAdapterBase {

	@Override
	public void openCommunity(Activity activity, Yodo1OlGameCommunityListener listener) {
	}

	@Override
	public void openBBS(Activity activity) {
	}

	@Override
	public void openFeedback(Activity activity) {
	}

	@Override
	public void antiAddiction(Activity activity, String userId, Yodo1OlGameCommunityListener listener) {		
	}
	
	@Override
	public void moreGame(Activity activity){
		
		OLChannelAdapterBase channelAdapter = null;

		// "CMCC" maps to channel id 1 and "CT" to id 2 in TriFactory. Any other code leaves
		// channelAdapter null, and the null check below then skips the call. The channel code is
		// fetched again for each comparison.
		if (OlGameSdkConfigUtils.getInstance().getChannelCode(activity).equals("CMCC")) {
			channelAdapter = TriFactory.getInstance().getUseChannelAdapterById(activity, 1);
		} else if (OlGameSdkConfigUtils.getInstance().getChannelCode(activity).equals("CT")) {
			channelAdapter = TriFactory.getInstance().getUseChannelAdapterById(activity, 2);
		}
		if(channelAdapter!=null){
			channelAdapter.getCommunityAdapterBase(activity).moreGame(activity);
		}
		
	}
}
