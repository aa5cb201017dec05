/*
 * Unicom 3C channel adapter: activity creation loads the unicom settings into YoUnicom3cConfig and
 * looks up the app label. It then passes these, with the company name string, to the unicom Utils
 * singleton, and destroy calls that singleton's exit.
 */
package com.drateno.sdk.olgame.basic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.leicurl.share.android.utils.RR;
import com.unicom.dcLoader.Utils;
import com.drateno.sdk.olgame.adapter.BasicAdapterBase;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.YLog;

public class BasicAdapterUnicom3C extends BasicAdapterBase {

	@Override
	public void initOnApplicationCreate(Context context) {
	}

	@Override
	public void initOnActivityResume(Activity activity) {
	}

	@Override
	public void onCreate(Activity paramActivity) {
		YLog.w("unicomSDK, Activity onCreate...");
		super.onCreate(paramActivity);
		initSdk(paramActivity);
		
	}

	private void initSdk(Context context){
		// These statics are overwritten on every onCreate, so they hold the config values read at
		// the latest activity creation.
		YoUnicom3cConfig.appid = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("unicom_appid");
		YoUnicom3cConfig.cpCode = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("unicom_cpCode");
		YoUnicom3cConfig.cpId = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("unicom_cpId");
		YoUnicom3cConfig.phone = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("drateno_server_phone");
		YoUnicom3cConfig.url = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("unicom_callback_url");
		PackageManager pm = null;
		ApplicationInfo ai = null;
		try {
			pm = context.getApplicationContext().getPackageManager();
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// appName is the app label that Android reports for this package.
		YoUnicom3cConfig.appName = (String) pm.getApplicationLabel(ai);
		// The company name resource is resolved twice, once for this log and again as the init
		// argument.
		YLog.w("------- unicom config ------\nappid = "+YoUnicom3cConfig.appid+"\ncpCode = "+YoUnicom3cConfig.cpCode
				+"\ncpId = "+YoUnicom3cConfig.cpId+"\nappName = "+YoUnicom3cConfig.appName+"\ncompanyName = "+context.getResources().getString(RR.string(context, "drateno_string_company_name")));
		// The company name comes from the drateno_string_company_name resource. getString throws
		// Resources.NotFoundException if that resource is absent.
		Utils.getInstances().init(context, YoUnicom3cConfig.appid,
				YoUnicom3cConfig.cpCode, YoUnicom3cConfig.cpId,
				context.getResources().getString(RR.string(context, "drateno_string_company_name")), YoUnicom3cConfig.phone,
				YoUnicom3cConfig.appName,
				new Utils.UnipayPayResultListener() {

					// The pay result listener given at init ignores every result, so payment
					// outcomes are not handled through it.
					@Override
					public void PayResult(String payCode, int flag,
										  int flag2, String error) {
					}
				});

	}
	
	@Override
	public void destroy(Activity activity) {
		super.destroy(activity);
		// Releases the unicom SDK after the base destroy has run.
		Utils.getInstances().exit(activity);
	}
}
