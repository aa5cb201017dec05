package com.dradavex.hydra;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Push notification set-up: keeps the sender id and the device's uuid it registers with.
 */
public class HydraSocialGooglePushNotifications {
	protected final Context mContext;
	protected final Activity mActivity;
	protected final String mSenderId;
	protected final String mUuid;

	public HydraSocialGooglePushNotifications(Context context, Activity activity, String senderId, String uuid) {
		mContext = context;
		mActivity = activity;
		mSenderId = senderId;
		mUuid = uuid;
		Log.d("HydraSocialGooglePushNotifications", "sender " + senderId + ", uuid " + uuid);
	}
}
