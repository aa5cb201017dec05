/*
 * Community adapter that turns community, BBS, feedback and anti-addiction calls into no-ops. Only
 * the music check and the more-games page do any work, through static calls on the billing
 * library's GameInterface.
 */
package com.drateno.sdk.olgame.community;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.adapter.CommunityAdapterBase;

public class CommunityAdapterCMCC3C extends CommunityAdapterBase {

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
	public boolean isMusicEnabled(Activity activity) {
		// The activity argument is ignored; the answer is whatever GameInterface reports globally.
		return GameInterface.isMusicEnabled();
	}
	
	@Override
	public void moreGame(Activity activity){
		GameInterface.viewMoreGames(activity);
	}
}
