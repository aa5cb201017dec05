package com.drateno.sdk.olgame.utills;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The SIM's carrier. Ids: 1 = CMCC, 2 = Telecom, 4 = Unicom, 0 = none or another.
 */
public class OperatorUtils {

	/** True when a SIM is ready and the device is not in airplane mode. */
	public static boolean checkOperatorAvailability(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean airplane = Settings.Global.getInt(context.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY && !airplane;
	}

	/** From the SIM operator's MCC+MNC (460 is China). */
	public static int getOperatorChannelId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null) {
			return 0;
		}
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")
				|| op.equals("46008")) {
			return 1;
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return 2;
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return 4;
		}
		return 0;
	}
}
