// Stand-in for the Umeng game analytics SDK's online parameters, read from local settings: not the vendor's code.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
	/** Online parameters are the values in the app's "umeng_online_params" preferences; "" when unset. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).getString(key, "");
	}
}
