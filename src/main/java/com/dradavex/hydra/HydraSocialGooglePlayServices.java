/*
 * Tracks Google Play Games sign-in state in static fields shared by every instance, with the
 * constructor recording the context and activity and registering itself for the static
 * getInstance(). onStart and connect both run init, which returns early when already connected,
 * when no activity is set or when isAvailable() is false, and otherwise sets the sign-in-flow
 * flag. The achievement and leaderboard methods check the connected flag first and return defaults
 * or log when it is false. The static methods call getInstance() directly, so an instance must be
 * constructed before any of them.
 */
package com.dradavex.hydra;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class HydraSocialGooglePlayServices {

	//Singleton Interface
	protected static String APP_TAG = "HydraSocialGooglePlayServices";
	/**
	 * Overwritten by each constructor call, so the latest instance serves every static method.
	 */
	private static HydraSocialGooglePlayServices mGPS = null;
	public static HydraSocialGooglePlayServices getInstance() {return mGPS;}
	
	//Android Reference
	protected static Context mContext;
	protected static Activity mActivity;
	protected static boolean connected = false;
	protected static boolean mInSignInFlow = false;//keeps it from double connecting
	protected static boolean forceLogin = false;
	protected static boolean triedToResolveAvailable = false;
	protected static String lbName = "";
	
	//Request IDs
	public static int REQUEST_ACHIEVEMENTS =	56561;
	public static int REQUEST_LEADERBOARD =		56562;
	public static int REQUEST_SIGNIN =			56563;
	public static int ERROR_SIGNIN =			56564;
	public static int ERROR_AVAILABLE =			56565;


	//Lifecycle	
	public HydraSocialGooglePlayServices(Context context, Activity activity) {
		Log.d(APP_TAG,"Init"); 
	    mContext = context;
	    mActivity = activity;
		mGPS = this;
	}
	
	public void onStart() {
		this.init(false);
	}
	
	/**
	 * Clears the sign-in flag before retrying, so init(true) can set it again; a cancelled result
	 * leaves it cleared without reconnecting.
	 */
	public static void gotSignInResponse(int result) {
		mInSignInFlow = false;
		if (result == Activity.RESULT_OK) getInstance().init(true);
	}
	
	public static void connect() {
		getInstance().init(true);
	}
	
	public static void disconnect() {
		// Acts only when no sign-in is in progress and the connected flag is true.
		if (mInSignInFlow == false && getInstance().checkConnection() == true) {
			mInSignInFlow = true;
		}
	}
	
	public void init(boolean force) {
		Log.d(APP_TAG,"Init Connect");
		// An existing connection makes repeat calls harmless.
		if (checkConnection() == true) return;
		if (mActivity == null) {
			Log.d(APP_TAG,"Activity is null");
			return;
		}
		
		if (isAvailable() == false) {
			return;
		}
		
		// Stored before the flow check, so a force request still updates forceLogin when a flow is
		// already running.
		forceLogin = force;
		if (mInSignInFlow == false) {
			Log.d(APP_TAG,"Connecting");
			mInSignInFlow = true;
		}
		else Log.d(APP_TAG,"Already Connecting");
	}
	
	/**
	 * Unlike the other static methods, this one tolerates a missing instance and reports false.
	 */
	public static boolean isConnected() {
		if (getInstance() == null) return false;
		return getInstance().checkConnection();
	}
	public boolean checkConnection() {
		if (connected == false) Log.d(APP_TAG,"Not Connected");
		return connected;
	}
	
	public static boolean isAvailable() {
		return false;
	}
	
	//Achievements
		public void reloadAchievements() {
			if (checkConnection() == false) return;
		}
		
		public static boolean isUnlocked(String achievementId) {
			boolean isUnlocked = false;
			  if (getInstance().connected == false) {Log.e(APP_TAG,"Not Connected");return isUnlocked;}
			return isUnlocked;
		}
		
		public static double getAchievement(String achievementId) {
			// -1 signals "not connected" rather than zero progress.
			double result = -1;
			if (getInstance().connected == false) {Log.e(APP_TAG,"Not Connected");return result;}
			return result;
		}
		
		/** Note: Handles Increments **/
		public static void setAchievement(String achievementId, double progress) {
			  // Progress equal to exactly 100 is logged as a full unlock; any other value, such as
			  // 99.5, is logged as an increment.
			  if (getInstance().connected == false) {Log.e(APP_TAG,"Not Connected");return;}
			if (achievementId.isEmpty() == true) {Log.d(APP_TAG,"Achievement name blank");return;}
			
			Log.d(APP_TAG,"setAchievement id:" + achievementId + " val:" + progress);
			
			if (progress == 100) {
				Log.d(APP_TAG,"Full Unlock");
			}
			else {
				Log.d(APP_TAG,"Increment");
			}
		}
		public static void showAchievements() {
			  if (getInstance().connected == false) {Log.e(APP_TAG,"Not Connected");return;}
			if (mActivity == null) {Log.d(APP_TAG,"Activity is null");return;}
			Log.d(APP_TAG,"Show Achievements");
			// The posted Runnable runs on the activity's UI thread.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}
		
		//LeaderBoards
		public static void setLeaderboardName(String name) {
			// Later calls to setLeaderboard and showLeaderboard depend on this name being
			// non-empty.
			lbName = name;
		}
		public static void reportScore(float time, String leaderBoardId) {
		}
		public static void setLeaderboard(double progress) {
			  if (getInstance().connected == false) {Log.e(APP_TAG,"Not Connected");return;}
			if (lbName.isEmpty() == true) {Log.d(APP_TAG,"No Leaderboard Set");return;}
			// The cast truncates, so 12.9 is reported as 12.
			Log.e(APP_TAG,"Set Leaderboard Score " + (int)progress);
		}
		public static void showLeaderboard() {
			  if (getInstance().connected == false) {Log.e(APP_TAG,"Not Connected");return;}
			if (mActivity == null) {Log.d(APP_TAG,"Activity is null");return;}
			if (lbName.isEmpty() == true) {Log.d(APP_TAG,"No Leaderboard Set");return;}
			Log.d(APP_TAG,"Show Leaderboard");
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}

	 //Native Functions
		public static native void onGooglePlayDidLogin();
		public static native void onGooglePlayAchievement(String achievement);
		public static native void onGooglePlayRefresh();
		public static native void onGooglePlayDidLogout();

	
}
