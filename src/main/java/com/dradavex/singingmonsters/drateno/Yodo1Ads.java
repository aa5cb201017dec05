/*
 * Shows interstitial ads based on remote config values whose keys depend on the channel and app
 * version. showInterstitialAd shows an ad only when two things allow it: an on/off switch and a
 * minimum interval in minutes. Both are read through helpers that build their keys with
 * matchUmengParams. The singleton keeps the time of the last ad, so the spacing holds across calls
 * for the life of the process. getInterstitialAdNeedLevel is a separate level check that callers
 * run themselves.
 */
package com.dradavex.singingmonsters.drateno;

import android.app.Activity;

import com.dradavex.hydra.HydraGame;
import com.dradavex.singingmonsters.drateno.utils.GameUtils;
import com.dradavex.singingmonsters.drateno.utils.UmengUtils;
import com.dradavex.singingmonsters.drateno.utils.Yodo1LogUtils;
import com.drateno.sdk.olgame.Yodo1AdNet;

public class Yodo1Ads {

	private static Yodo1Ads instance = null;
	public static Yodo1Ads getInstance(){
		if(instance==null){
			instance = new Yodo1Ads();
		}
		return instance;
	}
	
	/**
	 * Epoch milliseconds of the last shown ad. Because it starts at 0, the first eligible call
	 * passes the interval check for any realistic interval.
	 */
	private long adsTime = 0;
	
	/**
	 * 显示插屏广告的条件：
	 * 1、配置开关打开(FullScreenAd=on)
	 * 2、配置了间隔时间(FullScreenAdInterval，单位分钟)，且距上次显示已超过该间隔
	 * @param activity
	 */
	public void showInterstitialAd(Activity activity) {
		Yodo1LogUtils.e("isFullScreenAd(activity)======"+isFullScreenAd(activity));
		Yodo1LogUtils.e("getAdInterval(activity)==="+getAdInterval(activity));
		Yodo1LogUtils.e("time======================"+((System.currentTimeMillis()-adsTime)>=(getAdInterval(activity)*60*1000L)));
		// Config is read again on each call. For example, an interval of 3 needs 3*60*1000 =
		// 180000 ms since adsTime, an interval of 0 lets every call through, and -1 (unset) blocks
		// the ad.
		if( isFullScreenAd(activity)
				&& getAdInterval(activity)!=-1
				&& System.currentTimeMillis()-adsTime>=(getAdInterval(activity)*60*1000L)){
			// The time is recorded before the ad is shown, so the next interval counts from this
			// attempt.
			adsTime = System.currentTimeMillis();
			Yodo1AdNet.showAdInterstital(activity);
		}
	}
	
	/**
	 * 读取全屏幅广告的开关
	 * @param activity
	 * @return
	 */
	private boolean isFullScreenAd(Activity activity){
		boolean flag = false;
		String value = UmengUtils.getConfigParams(activity, matchUmengParams("FullScreenAd"));
		if(value.equals("on")){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 插屏广告需要关卡的限制
	 * 未配置时返回false，否则当前等级不低于配置等级时返回true
	 * @param activity
	 * @param curlevel
	 * @return
	 */
	public boolean getInterstitialAdNeedLevel(Activity activity , int curlevel){
		boolean flag = false;
		String needLevel = UmengUtils.getConfigParams(activity, matchUmengParams("InterstitialAd_needLevel"));
		if(needLevel != null && !needLevel.equals("")){
			int nl = Integer.valueOf(needLevel);
			if(curlevel >= nl){
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 读取间隔时间
	 * @param activity
	 * @return 间隔分钟数，不设值或者值为空时为-1
	 */
	private int getAdInterval(Activity activity){
		int interval = -1;
		String intervalValue = UmengUtils.getConfigParams(activity, matchUmengParams("FullScreenAdInterval"));
		if(intervalValue !=null && !intervalValue.equals("")){
			interval = Integer.valueOf(intervalValue);
		}
		return interval;
	}
	
	/**
	 * 匹配umeng控制参数
	 * 格式：渠道号_参数名_版本号
	 * @param params
	 * @return
	 */
	private String matchUmengParams(String params){
		String channelCode = GameUtils.getInstance().getChannelCode();
		// For example, channel c1, parameter FullScreenAd and version 1.2.3 give the key
		// c1_FullScreenAd_1_2_3.
		String version = HydraGame.GetInstance().getVersion().replace(".", "_");
		return channelCode+"_"+params+"_"+version;
	}
}
