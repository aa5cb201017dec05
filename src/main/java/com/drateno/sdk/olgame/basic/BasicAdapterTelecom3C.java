/*
 * Telecom 3C channel adapter: onCreate initializes EgamePay, pause and resume are forwarded to
 * EgameAgent, and exit runs the CheckTool exit flow and maps its result onto the listener.
 */
package com.drateno.sdk.olgame.basic;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.drateno.sdk.olgame.adapter.BasicAdapterBase;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.utills.YLog;

public class BasicAdapterTelecom3C extends BasicAdapterBase {
	private boolean isInit = false;

	@Override
	public void initOnApplicationCreate(Context context) {
	}

	@Override
	public void initOnActivityResume(Activity activity) {
	}

	@Override
	public void onCreate(Activity activity) {
		YLog.w("telecomSDK, Activity oncreate");
		super.onCreate(activity);
		EgamePay.init(activity);

	}

	@Override
	public void destroy(Activity activity) {
		super.destroy(activity);
		isInit = false;

	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		// Each pause and resume is forwarded only after the base class has handled it.
		EgameAgent.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		EgameAgent.onResume(activity);
	}
	
	@Override
	public void exit(final Activity activity, final Yodo1OlGameExitListener listener) {
		// The base exit runs before CheckTool.exit starts its own flow.
		super.exit(activity, listener);
		CheckTool.exit(activity, new ExitCallBack(){

					@Override
					public void exit() {
						// A confirmed exit reports SUCCESS, and a null listener is skipped, so
						// callers may pass none.
						if(listener!=null)listener.exitCallback(Yodo1OlGameExitListener.ExitStatus.SUCCESS);
						
					}

					@Override
					public void cancel() {
						// Cancelling reports CANCEL instead of SUCCESS.
						if(listener!=null)listener.exitCallback(Yodo1OlGameExitListener.ExitStatus.CANCEL);
						
					}});
	}

}
