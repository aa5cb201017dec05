// Stand-in for the Xiaomi game-center SDK (sign-in and billing): not the vendor's code.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import java.util.UUID;

public class MiCommplatform {
	private static final int SUCCESS = 0;
	private static final int LOGIN_FAILED = -102;
	private static final int PAY_FAILED = -18003;

	/** Set by test code only: there is no billing service, so payments fail unless this is true. */
	public static boolean paid = false;

	private static MiCommplatform sInstance;
	private Context mContext;

	public static void Init(Context context, MiAppInfo appInfo) {
		getInstance().mContext = context.getApplicationContext();
	}

	public static MiCommplatform getInstance() {
		if (sInstance == null) {
			sInstance = new MiCommplatform();
		}
		return sInstance;
	}

	/** Signs in the account of this device: the uid comes from ANDROID_ID (else the package name), the session is new. */
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (mContext == null) {
			listener.finishLoginProcess(LOGIN_FAILED, null);
			return;
		}
		String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = mContext.getPackageName();
		}
		listener.finishLoginProcess(SUCCESS, new MiAccountInfo(id.hashCode() & 0x7fffffffL, UUID.randomUUID().toString()));
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle extra, OnPayProcessListener listener) {
		listener.finishPayProcess(paid ? SUCCESS : PAY_FAILED);
	}

	public void miUniPayOffline(Activity activity, MiBuyInfoOffline info, OnPayProcessListener listener) {
		listener.finishPayProcess(paid ? SUCCESS : PAY_FAILED);
	}

	/** The entrance page can open only when some installed activity handles its action. */
	public boolean canOpenEntrancePage() {
		return mContext != null && !mContext.getPackageManager()
				.queryIntentActivities(new Intent("com.xiaomi.sdk.window.SHOW_ACTIVITY"), 0).isEmpty();
	}
}
