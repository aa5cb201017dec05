// Stand-in for the China Unicom billing SDK (operator billing): not the vendor's code.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Utils {
	private static final String TAG = "UnicomUtils";
	private static final int PAY_SUCCESS = 1;
	private static final int PAY_FAILED = 2;

	/** Set by test code only: there is no billing service, so payments fail unless this is true. */
	public static boolean paid = false;

	private static Utils sInstance;

	public enum VacMode {
		single
	}

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (sInstance == null) {
			sInstance = new Utils();
		}
		return sInstance;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company, String phone,
			String appName, UnipayPayResultListener listener) {
		Log.i(TAG, "init " + appId);
	}

	public void setBaseInfo(Context context, boolean otherPays, boolean online, String callbackUrl) {
		Log.i(TAG, "setBaseInfo " + callbackUrl);
	}

	public void pay(Activity activity, String payCode, String vacCode, String productName, String price,
			String orderId, String playerId, VacMode mode, UnipayPayResultListener listener) {
		if (paid) {
			listener.PayResult(payCode, PAY_SUCCESS, 0, null);
		} else {
			listener.PayResult(payCode, PAY_FAILED, 0, "no billing service");
		}
	}

	public void exit(Context context) {
		Log.i(TAG, "exit");
	}
}
