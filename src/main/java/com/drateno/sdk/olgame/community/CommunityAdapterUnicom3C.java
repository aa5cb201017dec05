/*
 * Community adapter that accepts community, BBS, feedback and anti-addiction requests and does
 * nothing with them. moreGame and isMusicEnabled are not overridden, so the inherited versions
 * apply.
 */
package com.drateno.sdk.olgame.community;

import android.app.Activity;

import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.adapter.CommunityAdapterBase;

public class CommunityAdapterUnicom3C extends CommunityAdapterBase {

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
}
