/*
 * Decides whether to show in-app purchase prompts for five triggers: login, a tap on the diamond,
 * opening the market, running short of currency, and value packs. The settings come from remote
 * config read through UmengUtils, under keys built from the game version. Each public check needs
 * the master switch, then the trigger's own on/off switch, then, where the trigger has them, a
 * minimum player level and a minimum gap in minutes since the last prompt. The gates are joined
 * with &&, so once one fails the later ones are not evaluated. The diamond and market checks keep
 * their last prompt times on this object, so a result depends on earlier calls.
 */
package com.dradavex.singingmonsters.drateno.iap;

import android.app.Activity;

import com.dradavex.hydra.HydraGame;
import com.dradavex.singingmonsters.drateno.utils.UmengUtils;

/**
 * @ IAP优化/umeng Push优化
 * 
 */

public class IapOptimization {

	/**
	 * The single instance holds clickDiamondTime and marketTime, so the spacing between diamond
	 * and market prompts holds only while callers share the object returned by getInstance.
	 */
	private static IapOptimization instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static IapOptimization getInstance(){
		if(instance == null){
			instance = new IapOptimization();
		}
		return instance;
	}

	/*
	 * Umeng配置参数解析
	 * 
	 * Iap_Push_{参数名}_{version} 注：version为游戏版本号，version中的“.”替换为“_”
	 * Enable=on/off Enable_{推送方式}={on/off} 
	 * Enable_{推送方式}_{推送说明Level或者Interval}={参数} 注：参数为on、off或具体值
	 */
	private static String ENABLE = "Enable"; // IAP推送是否开启
	private static String ENABLE_LOGIN = "Enable_login";// 登陆推送功能是否开启
	/**
	 * Read as an integer minimum level; the same applies to the other _level keys, while the
	 * _interval keys are read as whole minutes.
	 */
	private static String ENABLE_LOGIN_LEVEL = "Enable_login_level";// 登陆推送对应等级
	private static String ENABLE_LOGIN_INTERVAL = "Enable_login_interval";// 登陆推送间隔

	private static String ENABLE_CLICK_DIAMOND = "Enable_clickDiamond";// 手动点击钻石推送功能是否开启
	private static String ENABLE_CLICK_DIAMOND_LEVEL = "Enable_clickDiamond_level";// 手动点击钻石推送对应等级
	private static String ENABLE_CLICK_DIAMOND_INTERVAL = "Enable_clickDiamond_interval";// 手动点击钻石推送间隔

	private static String ENABLE_MARKET = "Enable_market";// 商店推送功能是否开启
	private static String ENABLE_MARKET_LEVEL = "Enable_market_level";// 商店推送对应等级
	private static String ENABLE_MARKET_INTERVAL = "Enable_market_interval";// 商店推送间隔

	private static String ENABLE_CURRENCY_NOT_ENOUGH = "Enable_currencyNotEnough";// 钻石不足推送功能是否开启
	private static String ENABLE_CURRENCY_NOT_ENOUGH_LEVEL = "Enable_currencyNotEnough_level";// 钻石不足推送对应等级
	
	private static String ENABLE_VALUE_PACKS = "Enable_valuePacks";// 超值礼包是否开启
	
	/**
	 * Epoch milliseconds of the last diamond-tap prompt that passed every gate. Starting at 0 lets
	 * the first check pass for any realistic interval.
	 */
	private long clickDiamondTime = 0;// 点击钻石推送时间
	/**
	 * Plays the same role as clickDiamondTime, for the market trigger.
	 */
	private long marketTime = 0;// 商店推送时间
	
	/**
	 * Appends the game version, with dots turned into underscores, so each version reads its own
	 * settings. For example, Enable_login with version 1.2.3 gives Iap_Push_Enable_login_1_2_3.
	 */
	private String matchUmengParams(String params){
		return "Iap_Push_" + params + "_" + HydraGame.GetInstance().getVersion().replace(".", "_");
	}
	
	/**
	 * Gives true only for the exact text on. Both off and any other value give false.
	 */
	public boolean isEnable(Activity context){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE));
		if(configValue.equals("on")){
			flag = true;
		}else if(configValue.equals("off")){
			flag = false;
		}
		return flag;
	}
	
	
	
	/********************************************Login Push************************************************************************/
	private boolean isLoginPushEnable(Activity context){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_LOGIN));
		if(configValue.equals("on")){
			flag = true;
		}else if(configValue.equals("off")){
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Passes when the player's level is at least the configured one; with a value of 5, level 4
	 * gives false and level 5 gives true. A null or empty value gives false, and non-numeric text
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	private boolean isLoginPushForLevel(Activity context,int level){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_LOGIN_LEVEL));
		if(configValue != null && !configValue.equals("")){
			int levelValue = Integer.valueOf(configValue).intValue();
			if(level >= levelValue){
				flag = true;
			}else{
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * A configured 30 requires at least 30*60*1000 = 1,800,000 ms since lastPushTime. Nothing is
	 * stored here, so the caller must keep the time of the last login prompt and pass it in.
	 */
	private boolean isLoginPushForInterval(Activity context, long lastPushTime){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_LOGIN_INTERVAL));
		if(configValue != null && !configValue.equals("")){
			if((System.currentTimeMillis()-lastPushTime) >= (Integer.valueOf(configValue).intValue()*60*1000L)){
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * All four gates must pass. A missing level or interval value blocks the prompt, because those
	 * helpers default to false.
	 */
	public boolean isLoginEnable(Activity context,int level, long lastPushTime){
		boolean flag = false;
		if(isEnable(context) && isLoginPushEnable(context) && isLoginPushForLevel(context, level) && isLoginPushForInterval(context, lastPushTime)){
			flag = true;
		}
		return flag;
	}
	
	
	
	/********************************************Click Diamond Push************************************************************************/
	private boolean isClickDiamondPushEnable(Activity context){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_CLICK_DIAMOND));
		if(configValue.equals("on")){
			flag = true;
		}else if(configValue.equals("off")){
			flag = false;
		}
		return flag;
	}
	
	private boolean isClickDiamondPushForLevel(Activity context,int level){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_CLICK_DIAMOND_LEVEL));
		if(configValue != null && !configValue.equals("")){
			int levelValue = Integer.valueOf(configValue).intValue();
			if(level >= levelValue){
				flag = true;
			}else{
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Unlike the login check, this one records the time itself: once the interval has passed, it
	 * stamps clickDiamondTime with the current time and returns true. Any call within the next
	 * interval then returns false.
	 */
	private boolean isClickDiamondPushForInterval(Activity context){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_CLICK_DIAMOND_INTERVAL));
		if(configValue != null && !configValue.equals("")){
			if((System.currentTimeMillis()-clickDiamondTime) >= (Integer.valueOf(configValue).intValue()*60*1000L)){
				clickDiamondTime = System.currentTimeMillis();
				flag = true;
			}
		}
		return flag;
	}
	
	public boolean isClickDiamondPushEnable(Activity context,int level){
		boolean flag = false;
		// The interval check is last in the chain, so the time is stamped only after the switches
		// and the level have passed. A prompt blocked by level does not restart the wait.
		if(isEnable(context) && isClickDiamondPushEnable(context) && isClickDiamondPushForLevel(context, level) && isClickDiamondPushForInterval(context)){
			flag = true;
		}
		return flag;
	}
	
	
	
	/********************************************Market Push************************************************************************/
	private boolean isMarketPushEnable(Activity context){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_MARKET));
		if(configValue.equals("on")){
			flag = true;
		}else if(configValue.equals("off")){
			flag = false;
		}
		return flag;
	}
	
	private boolean isMarketPushForLevel(Activity context,int level){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_MARKET_LEVEL));
		if(configValue != null && !configValue.equals("")){
			int levelValue = Integer.valueOf(configValue).intValue();
			if(level >= levelValue){
				flag = true;
			}else{
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Stamps marketTime rather than clickDiamondTime, so market and diamond prompts are spaced
	 * independently of each other.
	 */
	private boolean isMarketPushForInterval(Activity context){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_MARKET_INTERVAL));
		if(configValue != null && !configValue.equals("")){
			if((System.currentTimeMillis()-marketTime) >= (Integer.valueOf(configValue).intValue()*60*1000L)){
				marketTime = System.currentTimeMillis();
				flag = true;
			}
		}
		return flag;
	}
	
	public boolean isMarketPushEnable(Activity context,int level){
		boolean flag = false;
		if(isEnable(context) && isMarketPushEnable(context) && isMarketPushForLevel(context, level) && isMarketPushForInterval(context)){
			flag = true;
		}
		return flag;
	}
	
	
	
	/********************************************Currency Not Enough Push************************************************************************/
	private boolean isCurrencyNotEnoughPushEnable(Activity context){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_CURRENCY_NOT_ENOUGH));
		if(configValue.equals("on")){
			flag = true;
		}else if(configValue.equals("off")){
			flag = false;
		}
		return flag;
	}
	
	private boolean isCurrencyNotEnoughPushForLevel(Activity context,int level){
		boolean flag = false;
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_CURRENCY_NOT_ENOUGH_LEVEL));
		if(configValue != null && !configValue.equals("")){
			int levelValue = Integer.valueOf(configValue).intValue();
			if(level >= levelValue){
				flag = true;
			}else{
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Has no interval gate, so it can return true on every call once both switches are on and the
	 * level is high enough.
	 */
	public boolean isCurrencyNotEnoughPushEnable(Activity context,int level){
		boolean flag = false;
		if(isEnable(context) && isCurrencyNotEnoughPushEnable(context) && isCurrencyNotEnoughPushForLevel(context, level)){
			flag = true;
		}
		return flag;
	}
	
	/********************************************Value Packs Push************************************************************************/
	public boolean isValuePacksPushEnable(Activity context){
		boolean flag = false;
		// Needs only the master switch and this switch being exactly on, with no level or interval
		// gate.
		String configValue = UmengUtils.getConfigParams(context, matchUmengParams(ENABLE_VALUE_PACKS));
		if(this.isEnable(context) && configValue.equals("on")){
			flag = true;
		}
		return flag;
	}
	

}
