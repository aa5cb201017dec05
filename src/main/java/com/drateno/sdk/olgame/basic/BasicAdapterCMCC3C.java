/*
 * Adapter for the CMCC3C channel: activity creation loads the megjb native library and then
 * initializes LoginAdapterCMCC3C, and exit is handed to the login adapter that
 * ChannelAdapterFactory returns.
 */
package com.drateno.sdk.olgame.basic;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.olgame.adapter.BasicAdapterBase;
import com.drateno.sdk.olgame.adapter.ChannelAdapterFactory;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.login.LoginAdapterCMCC3C;
import com.drateno.sdk.olgame.utills.YLog;

public class BasicAdapterCMCC3C extends BasicAdapterBase {

	public static boolean isInit = false;
	public static boolean use_sms = true;

	@Override
	public void initOnActivityResume(Activity activity) {
	}

	@Override
	public void onCreate(Activity paramActivity) {
		super.onCreate(paramActivity);
		YLog.w("cmcc3cSDK Activity onCreate");
		System.loadLibrary("megjb");
		LoginAdapterCMCC3C.initSdk(paramActivity);
	}
	@Override
	public void initOnApplicationCreate(Context context) {

	}
	
	@Override
	public void exit(final Activity activity, final Yodo1OlGameExitListener listener) {
		// Nothing is decided here; the login adapter for this activity runs its own exit and
		// reports to listener.
		ChannelAdapterFactory.getInstance().getLoginAdapter(activity).channelExit(activity, listener);
	}


	@Override
	public void destroy(Activity activity) {
		super.destroy(activity);
		// isInit is public and static, so clearing it here resets it for every instance and any
		// other reader.
		isInit = false;

	}
}
