/*
 * Drives the three carrier adapters that TriFactory builds from fixed operator ids. Application
 * creation starts only the id 1 adapter, and activity creation starts ids 1, 4 and 2 in that
 * order. Pause and resume go only to id 2, and destroy goes only to id 4. Exit and the reported
 * SDK name are chosen per device: exit by the configured channel code, the name by the operator id
 * from OperatorUtils.
 */
package com.drateno.sdk.olgame.basic;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.olgame.adapter.BasicAdapterBase;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.OperatorUtils;
import com.drateno.sdk.olgame.utills.YLog;
import com.drateno.sdk.olgame.utills.Yodo1ExitDialog;

// Operator ids: 1 = CMCC, 2 = Telecom, 4 = Unicom
public class BasicAdapterTriple extends BasicAdapterBase {

	@Override
	public void initOnApplicationCreate(Context context) {
		YLog.w("tripleSDK, Application onCreate ...");
		TriFactory.getInstance().getUseChannelAdapterById(context, 1).getBasicAdapterBase(context)
				.initOnApplicationCreate(context);
	}

	@Override
	public void initOnActivityResume(Activity activity) {
	}

	@Override
	public void onCreate(Activity paramActivity) {
		super.onCreate(paramActivity);
		YLog.w("tripleSDK, Activity onCreate ...");
		TriFactory.getInstance().getUseChannelAdapterById(paramActivity, 1)
				.getBasicAdapterBase(paramActivity).onCreate(paramActivity);
		TriFactory.getInstance().getUseChannelAdapterById(paramActivity, 4)
				.getBasicAdapterBase(paramActivity).onCreate(paramActivity);
		TriFactory.getInstance().getUseChannelAdapterById(paramActivity, 2)
				.getBasicAdapterBase(paramActivity).onCreate(paramActivity);
	}

	@Override
	public void exit(final Activity activity, final Yodo1OlGameExitListener listener) {
		// Channel codes "CMCC" and "CT" both use the exit of the id 1 adapter. Any other code
		// shows the shared Yodo1ExitDialog instead.
		if(OlGameSdkConfigUtils.getInstance().getChannelCode(activity).equals("CMCC")||OlGameSdkConfigUtils.getInstance().getChannelCode(activity).equals("CT")){
			BasicAdapterBase adapter = TriFactory.getInstance().getUseChannelAdapterById(activity, 1)
					.getBasicAdapterBase(activity);
			adapter.exit(activity, listener);
		}else{
			Yodo1ExitDialog.dialog(activity, listener);
		}
	}
	
	@Override
	public void onPause(Activity activity) {
		// Unlike onCreate and destroy, pause goes straight to the id 2 adapter without calling the
		// base class.
		TriFactory.getInstance().getUseChannelAdapterById(activity, 2)
				.getBasicAdapterBase(activity).onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		TriFactory.getInstance().getUseChannelAdapterById(activity, 2)
				.getBasicAdapterBase(activity).onResume(activity);
	}
	
	@Override
	public void destroy(Activity activity) {
		super.destroy(activity);
		TriFactory.getInstance().getUseChannelAdapterById(activity, 4)
				.getBasicAdapterBase(activity).destroy(activity);
	}

	@Override
	public String getUseSdkName(Context cx) {
		// For example, id 4 yields "unicom3c", and any id other than 1, 2 or 4 returns the empty
		// string.
		int channelId = OperatorUtils.getOperatorChannelId(cx);
		String result = "";
		switch (channelId) {
		case 1:
			result = "cmcc3c";
			break;
		case 4:
			result = "unicom3c";
			break;
		case 2:
			result = "telecom3c";
			break;
		default:
			break;
		}
		return result;
	}
}
