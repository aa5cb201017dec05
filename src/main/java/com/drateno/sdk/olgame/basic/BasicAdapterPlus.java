/*
 * Combines two adapters from PlusFactory: a triple adapter and a channel adapter chosen by the
 * configured SDK code. Application creation first reads the SDK code and an amount limit into
 * PlusConfig, then starts both adapters. Lifecycle calls that both adapters receive go to the
 * triple one first and then to the channel one. Exit, stop, restart, activity results and activity
 * resume init reach only the channel adapter, and the SDK name comes only from the triple adapter.
 */
package com.drateno.sdk.olgame.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.sdk.olgame.adapter.BasicAdapterBase;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

import java.util.regex.Pattern;

public class BasicAdapterPlus extends BasicAdapterBase {
	
	@Override
	public void initOnApplicationCreate(Context context) {
		// SDK_CODE has to be assigned before the channel lookup below, because PlusFactory matches
		// the channel adapter against it and keeps the first match.
		PlusConfig.SDK_CODE = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("plus_sdkCode");
		String amount = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("plus_amount_confine");
		// Only all-digit values are accepted: "50" becomes 50, while "", null or "5a" fall back to
		// 30. A digit string too large for an int makes parseInt throw NumberFormatException.
		Pattern p = Pattern.compile("[0-9]*");
		if(!TextUtils.isEmpty(amount)&&p.matcher(amount).matches()){
			PlusConfig.AMOUNT_CONFINE = Integer.parseInt(amount);
		}else{
			PlusConfig.AMOUNT_CONFINE = 30;
		}
		// The argument false selects the triple adapter and true the channel adapter, and the
		// triple one is started first.
		PlusFactory.getInstance().getChannelAdapterBase(context, false).getBasicAdapterBase(context).initOnApplicationCreate(context);
		PlusFactory.getInstance().getChannelAdapterBase(context, true).getBasicAdapterBase(context).initOnApplicationCreate(context);
	}

	@Override
	public void initOnActivityResume(Activity activity) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getBasicAdapterBase(activity).initOnActivityResume(activity);
	}

	@Override
	public void onCreate(Activity paramActivity) {
		super.onCreate(paramActivity);
		PlusFactory.getInstance().getChannelAdapterBase(paramActivity, false).getBasicAdapterBase(paramActivity).onCreate(paramActivity);
		PlusFactory.getInstance().getChannelAdapterBase(paramActivity, true).getBasicAdapterBase(paramActivity).onCreate(paramActivity);
	}

	@Override
	public void exit(Activity activity, Yodo1OlGameExitListener listener) {
		// Only the channel adapter decides how the game exits.
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getBasicAdapterBase(activity).exit(activity, listener);
	}
	
	@Override
	public void destroy(Activity activity) {
		super.destroy(activity);
		PlusFactory.getInstance().getChannelAdapterBase(activity, false).getBasicAdapterBase(activity).destroy(activity);
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getBasicAdapterBase(activity).destroy(activity);
	}

	@Override
	public void onResume(Activity paramActivity) {
		super.onResume(paramActivity);
		PlusFactory.getInstance().getChannelAdapterBase(paramActivity, false).getBasicAdapterBase(paramActivity).onResume(paramActivity);
		PlusFactory.getInstance().getChannelAdapterBase(paramActivity, true).getBasicAdapterBase(paramActivity).onResume(paramActivity);
	}
	@Override
	public void onPause(Activity paramActivity) {
		super.onPause(paramActivity);
		PlusFactory.getInstance().getChannelAdapterBase(paramActivity, false).getBasicAdapterBase(paramActivity).onPause(paramActivity);
		PlusFactory.getInstance().getChannelAdapterBase(paramActivity, true).getBasicAdapterBase(paramActivity).onPause(paramActivity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getBasicAdapterBase(activity).onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getBasicAdapterBase(activity).onRestart(activity);
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getBasicAdapterBase(activity).onActivityResult(activity, requestCode, resultCode, data);
	}
	@Override
	public String getUseSdkName(Context cx) {
		// The name comes from the triple adapter alone, and the channel adapter is not asked.
		return PlusFactory.getInstance().getChannelAdapterBase(cx, false).getBasicAdapterBase(cx).getUseSdkName(cx);
	}
}
