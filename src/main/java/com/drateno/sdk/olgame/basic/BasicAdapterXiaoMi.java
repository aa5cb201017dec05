/*
 * Xiaomi channel adapter: the Xiaomi game SDK is initialized on each application creation from the
 * mi_appid, mi_appkey and orientation config values. Activity creation does nothing, and exit
 * shows the shared Yodo1ExitDialog.
 */
package com.drateno.sdk.olgame.basic;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.drateno.sdk.olgame.adapter.BasicAdapterBase;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.Yodo1ExitDialog;

public class BasicAdapterXiaoMi extends BasicAdapterBase {
	@Override
	public void initOnApplicationCreate(Context context) {
		init(context);
	}

	@Override
	public void initOnActivityResume(Activity activity) {
	}

	@Override
	public void onCreate(Activity paramActivity) {
	}
	
	@Override
	public void exit(final Activity activity, final Yodo1OlGameExitListener listener) {
		// No Xiaomi exit flow is used, and the shared dialog reports to listener.
		Yodo1ExitDialog.dialog(activity, listener);
	}
	
	@Override
	public void destroy(Activity activity) {
		super.destroy(activity);
	}
	
	/**
	 * Initializes the Xiaomi SDK with the configured app id, key and orientation.
	 */
	private void init(Context context){
		String miAppId = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("mi_appid");
		String miAppkey = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("mi_appkey");
		MiAppInfo appInfo = new MiAppInfo();
		String orientationPortrait = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("XIAOMIOrientationPortrait");
		// Portrait applies only when the value is exactly "true"; "TRUE", null or any other value
		// gives landscape.
		if("true".equals(orientationPortrait)){
			appInfo.setOrientation(ScreenOrientation.vertical);
		}else{
			appInfo.setOrientation(ScreenOrientation.horizontal);
		}
		appInfo.setAppId(miAppId);
		appInfo.setAppKey(miAppkey);
		// The app type is fixed to online, and the id and key are not checked, so empty config
		// values reach MiCommplatform.Init as they are.
		appInfo.setAppType(MiAppType.online);
		MiCommplatform.Init(context, appInfo);
	}
}
