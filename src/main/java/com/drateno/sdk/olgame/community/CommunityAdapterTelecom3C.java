/*
 * Community adapter whose only active call is moreGame, which hands the activity to
 * CheckTool.more. Community, BBS, feedback and anti-addiction requests are accepted and ignored.
 * isMusicEnabled is not overridden, so the inherited behaviour applies.
 */
package com.drateno.sdk.olgame.community;

import android.app.Activity;

import cn.play.dserv.CheckTool;

import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.adapter.CommunityAdapterBase;

public class CommunityAdapterTelecom3C  extends CommunityAdapterBase{

	@Override
	public void openCommunity(Activity activity,
			Yodo1OlGameCommunityListener listener) {
		
	}

	@Override
	public void openBBS(Activity activity) {
		
	}

	@Override
	public void openFeedback(Activity activity) {
		
	}

	@Override
	public void antiAddiction(Activity activity, String msg,
			Yodo1OlGameCommunityListener listener) {
		
	}
	
	@Override
	public void moreGame(Activity activity){
		CheckTool.more(activity);
	}
}
