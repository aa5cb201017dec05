/*
 * Community adapter whose only active call is openBBS. When MiCommplatform reports that the
 * entrance page can open, it starts an activity by intent action; otherwise it shows a long toast.
 * Other requests are ignored.
 */
package com.drateno.sdk.olgame.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.adapter.CommunityAdapterBase;

public class CommunityAdapterXiaoMi extends CommunityAdapterBase {

	@Override
	public void openCommunity(Activity activity, Yodo1OlGameCommunityListener listener) {
		
	}

	@Override
	public void openBBS(Activity activity) {
		// The intent carries only an action, so Android resolves the target from that action. The
		// toast is posted through runOnUiThread so it is shown on the main thread even if openBBS
		// runs elsewhere.
		if (MiCommplatform.getInstance().canOpenEntrancePage()) {
			Intent intent = new Intent();
			intent.setAction("com.xiaomi.sdk.window.SHOW_ACTIVITY");
			activity.startActivity(intent);
		} else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, "\ufffd\u02f9\ufffd\ufffd\u0732\ufffd\ufffd\ufffd\ufffd\ufffd!",
							Toast.LENGTH_LONG).show();
				}
			});
		}
		
	}

	@Override
	public void openFeedback(Activity activity) {
		
	}

	@Override
	public void antiAddiction(Activity activity, String userId, Yodo1OlGameCommunityListener listener) {
		
	}
}
