package com.dradavex.hydra;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Google's push registration (not rebuilt here): it logs the sender id and the
 * device's uuid.
 */
public class HydraSocialGooglePushNotifications {

	public HydraSocialGooglePushNotifications(Context context, Activity activity, String senderId, String uuid) {
		Log.d("HydraSocialGooglePushNotifications", "sender " + senderId + ", uuid " + uuid);
	}
}
