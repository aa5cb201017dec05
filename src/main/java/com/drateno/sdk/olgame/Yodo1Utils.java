/*
 * Gives the game shortcuts that do not depend on the platform SDK. Most calls forward to the
 * Yodo1OlGame singleton, OlGameSdkConfigUtils or SysUtils and add no logic. The loading-dialog
 * methods post their work to the activity's UI thread, so they can be called from any thread.
 * isSupportChannelLogin is the one method with its own decision logic, combining the publish name,
 * the channel code and the plus SDK name.
 */
package com.drateno.sdk.olgame;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.leicurl.share.utils.UIUtils;
import com.drateno.sdk.olgame.bean.Yodo1UserInfo;
import com.drateno.sdk.olgame.callback.Yodo1ProgressListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.SysUtils;

/**
 * 与平台sdk无关的接口
 * 
 *
 */
public class Yodo1Utils {
	
	/**
	 * 动态设置appkey、渠道号
	 * @param appkey
	 * @param regionCode
	 */
	public void setDynamicAppkeyAndRegion(String appkey, String regionCode) {
		// Both values go into the shared config singleton, so later reads of the appkey or region
		// code see them.
		OlGameSdkConfigUtils.getInstance().setUserCenterAppkey(appkey);
		OlGameSdkConfigUtils.getInstance().setRegionCode(regionCode);
	}
	
	/**
	 * 获取渠道uid的
	 * 
	 * @return
	 */
	public static String getChannelUid() {
		return Yodo1OlGame.getInstance().getChannelUid();
	}

	/**
	 * 获取背景音乐开关的接口 如果该值为true,则打开背景音乐， 如果为false，,则关闭背景音乐
	 * 
	 * @return
	 */
	public static boolean isMusicEnabled(Activity context) {
		return Yodo1OlGame.getInstance().isMusicEnabled(context);
	}

	/**
	 * 获取sdk是否初始化成功的方法
	 * 
	 * @return
	 */
	public static boolean isInitSuccess(Context context) {
		return Yodo1OlGame.getInstance().isInitSuccess(context);
	}


	/**
	 * 获取用户个人登录态信息接口
	 * 
	 * @return
	 */
	public static Yodo1UserInfo getYodo1User() {
		return Yodo1OlGame.getInstance().getYodo1User();
	}

	/**
	 * 获取渠道名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelCode(Context context) {
		// The channel code comes from getUseSdkName, and isSupportChannelLogin relies on it
		// through this method.
		return Yodo1OlGame.getInstance().getUseSdkName(context);
	}
	
	/**
	 * 获取发布的渠道名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getPublishSDK(Context context) {
		return Yodo1OlGame.getInstance().getPublishChannelName(context);
	}
	
	/**
	 * 获取plus SDK名称
	 * @param context
	 * @return
	 */
	public static String getPlusSDKName(Context context) {
		return OlGameSdkConfigUtils.getInstance().getPlusSDKName(context);
	}

	/**
	 * 获取配置文件中的某一个参数
	 * 
	 * @param key
	 * @return
	 */
	public static String getConfigParameter(String key) {
		return Yodo1OlGame.getInstance().getConfigParameter(key);
	}


	/**
	 * 是否显示悬浮按钮
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isShowFloatButton(Activity context) {
		return Yodo1OlGame.getInstance().isShowFloatButton(context);
	}
	
	/**
	 * 是否支持渠道登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSupportChannelLogin(Context context) {
		// Starts from false, so only a name outside the excluded list yields true.
		boolean isSupportChannelLogin = false;

		String code = getChannelCode(context);
		String publishName = getPublishSDK(context);
		// When the publish name is "tripleplus", the decision uses the plus SDK name instead of
		// the channel code. For example, plus "unicom" gives false, while plus "xyz" gives true.
		if (!TextUtils.isEmpty(publishName)
				&& publishName.equals("tripleplus")) {
			//特殊处理tripleplus,按plus的SDK名称判断
			String plus = getPlusSDKName(context);
			// A null or empty plus name counts as unsupported, the same as the listed names.
			if (TextUtils.isEmpty(plus)
					|| plus.equals("triple")
					|| plus.equals("cmcc3c")
					|| plus.equals("unicom")
					|| plus.equals("unicom3c")
					|| plus.equals("telecom")
					|| plus.equals("telecom3c")
					|| plus.equals("iapppay")
					){
				isSupportChannelLogin = false;
			} else {
				isSupportChannelLogin = true;
			}
		} else {
			// Any other publish name, including a null or empty one, falls back to the channel
			// code checked against the same list. For example, code "telecom3c" gives false and an
			// empty code gives false.
			if (TextUtils.isEmpty(code)
					|| code.equals("triple")
					|| code.equals("cmcc3c")
					|| code.equals("unicom")
					|| code.equals("unicom3c")
					|| code.equals("telecom")
					|| code.equals("telecom3c")
					|| code.equals("iapppay")) {
				isSupportChannelLogin = false;
			} else {
				isSupportChannelLogin = true;
			}
		}
		return isSupportChannelLogin;
	}

	/**
	 * 显示一个loading
	 * 
	 * @param activity
	 */
	public static void showLoadingBar(final Activity activity) {
		// runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
		// queues it, so the dialog is always created on the UI thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UIUtils.showLoadingDialog(activity);
			}
		});
	}

	/**
	 * 显示一个进度的的loading
	 * 
	 * @param activity
	 * @param timing
	 *            ms为单位
	 * @param progressListener
	 */
	public static void showProgressLoadingBar(final Activity activity,
			final long timing, final Yodo1ProgressListener progressListener) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// timing and the listener are captured as finals and passed unchanged to the
				// dialog helper once the UI thread runs this.
				UIUtils.showProgressLoadingDialog(activity, timing,
						progressListener);
			}
		});
	}

	/**
	 * 关闭显示的loading
	 * 
	 * @param activity
	 */
	public static void hideLoadingBar(final Activity activity) {
		// Posted the same way as the show methods, so a hide issued from a background thread after
		// a show from that thread runs after the show, in posting order.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UIUtils.hideLoadingDialog();
			}
		});
	}

	/**
	 * 获取截屏接口
	 * 
	 * @param savePath
	 *            :保存的路径
	 * @param saveName
	 *            :保存的文件名称
	 */
	public static String getScreenshot(Activity activity, String savePath,
			String saveName) {
		// Returns whatever SysUtils returns for the saved image; savePath and saveName are passed
		// through unchanged.
		return SysUtils.getAndSaveCurrentImage(activity, savePath, saveName);
	}
	
	/**
	 * 获取外部储存的路径
	 * @return
	 */
	public static String getSDCardPath() {
		return SysUtils.getSDCardPath();
	}

	/**
	 * 获取当前的APP名称
	 * @return
	 */
	public static String getAppName(Context ctx) {
		return SysUtils.getAppName(ctx);
	}

	public static String getMAC(Context ctx) {
		return SysUtils.getMAC(ctx);
	}
	
	public static String getIP(Context ctx) {
		return SysUtils.getIP(ctx);
	}
	
	public static String getIMEI(Context ctx) {
		return SysUtils.getIMEI(ctx);
	}

	/**
	 * 获取应用的versionCode
	 * @return
	 */
	public static String getAppVersion(Context ctx) {
		// Concatenating with an empty string turns the version code into its text form, so a code
		// of 12 becomes "12".
		return ""+SysUtils.getVersionCode(ctx);
	}

}
