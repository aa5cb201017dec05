/*
 * Schedules delayed local notifications and cancels them through one shared instance bound to the
 * current activity. pushNotification builds a notification whose tap reopens the activity. A
 * background thread then waits the given seconds and posts it only if the app is not in front at
 * that moment. The pair of notificationId (as tag) and objID (as id) names each notification, and
 * cancelNotification removes it by the same pair.
 */
package com.dradavex.singingmonsters.drateno.pushnotification;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dradavex.singingmonsters.drateno.Yodo1SDKHelper;
import com.drateno.sdk.olgame.R;

public class Yodo1PushNotification {

	private String TAG = "Yodo1PushNotification";
	private static Yodo1PushNotification instance;
	private Activity mActivity;
	private NotificationManager mNotificationManager;
	private Intent mIntent;

	public static Yodo1PushNotification getInstance() {
		if (null == instance) {
			instance = new Yodo1PushNotification();
		}
		return instance;
	}

	/**
	 * The activity and notification manager are captured once here, so Yodo1SDKHelper must already
	 * hold the activity when getInstance is first called.
	 */
	public Yodo1PushNotification() {
		mActivity = Yodo1SDKHelper.getActivity();
		mNotificationManager = (NotificationManager) mActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mIntent = new Intent(mActivity, mActivity.getClass());
	}

	public void pushNotification(String notificationId, int objID, int secs,
			String message) {
		
		if(mNotificationManager == null || mIntent == null || mActivity == null){
			return;
		}
		
		try {

			Log.d(TAG, "pushNotification notificationId:" + notificationId
					+ ",objID:" + objID + ",secs:" + secs + ",message:"
					+ message);

			String titleString = mActivity.getResources().getString(
					R.string.app_name);

			// Stored on the shared Intent so cancelNotification can match it; a later push under
			// the same notificationId overwrites the earlier objID.
			mIntent.putExtra(notificationId, objID);
			// With FLAG_ONE_SHOT this pending intent can be sent only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(mActivity,
					0, mIntent, PendingIntent.FLAG_ONE_SHOT);

			NotificationCompat.Builder builderCompat = new NotificationCompat.Builder(
					mActivity).setSmallIcon(com.drateno.MySingingMonsters.mi.R.drawable.icon)
					.setContentTitle(titleString).setContentText(message);
			builderCompat.setTicker(titleString);

			// 设置通知被选中后是否自动取消
			builderCompat.setAutoCancel(true);

			// 设置ContentIntent
			builderCompat.setContentIntent(pendingIntent);
			builderCompat.setDefaults(Notification.DEFAULT_SOUND);

			// 开启线程发送通知
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Multiplying by a long avoids int overflow: secs of 3,000,000 gives
						// 3,000,000,000 ms, past the int maximum. If the app is in front when the
						// wait ends, the notification is dropped, not retried.
						Thread.sleep(secs * 1000L);
						boolean isBack = isApplicationBroughtToBackground(mActivity);
						if (isBack) {
							mNotificationManager.notify(notificationId, objID,
									builderCompat.getNotification());
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			
		}

	}

	/**
	 * 取消通知
	 */
	public void cancelNotification(String notificationId, int objID) {
		
		if(mNotificationManager == null || mIntent == null || mActivity == null){
			return;
		}
		
		try {
			// Reads 0 when nothing was stored under notificationId, so cancel runs only when the
			// last objID pushed for that key equals objID.
			int id = mIntent.getIntExtra(notificationId, 0);
			if (id == objID) {
				Log.d(TAG, "pushNotification notificationId:" + notificationId);
				mNotificationManager.cancel(notificationId, objID);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 判断应用程序是否进入后台
	 */
	public boolean isApplicationBroughtToBackground(final Context context) {
		// The running tasks list only this app's own now, so this process's importance is read: it
		// is true only while this app is not the one in front.
		ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(state);
		return state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}
}
