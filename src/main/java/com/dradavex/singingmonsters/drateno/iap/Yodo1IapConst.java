/*
 * Supplies purchase settings that depend on the distribution channel reported by GameUtils. These
 * are a lowered test price used while debug mode is on, and a channel-specific product index for
 * store item codes. getGameProductPrice passes the caller's price through unchanged unless debug
 * mode is on. Debug mode is set from iapTAG in the constructor and can be changed later with
 * setDebugIapMode.
 */
package com.dradavex.singingmonsters.drateno.iap;

import com.dradavex.singingmonsters.drateno.utils.GameUtils;
import com.dradavex.singingmonsters.drateno.utils.Yodo1LogUtils;

/**
 * @ Iap配置
 * 
 */
public class Yodo1IapConst {
	
	/**
	 * Created lazily; a setDebugIapMode call on it affects every caller that goes through
	 * getInstance.
	 */
	private static Yodo1IapConst instance = null;
	
	public static Yodo1IapConst getInstance(){
		if(instance == null){
			instance = new Yodo1IapConst();
		}
		return instance;
	}
	
	/*
	 * Iap debug模式最小值配置
	 */
	private static double UC_MIN_IAP_PRICE = 0.01;//uc
	private static double QH_MIN_IAP_PRICE = 0.01;//360
	private static double WDJ_MIN_IAP_PRICE = 0.01;//豌豆荚
	private static double OPPO_MIN_IAP_PRICE = 0.01;//oppo
	private static double XIAOMI_MIN_IAP_PRICE = 1;//xiaomi
	private static double BAIDU91_MIN_IAP_PRICE = 0.1;//百度/91
	private static double DUOKU_MIN_IAP_PRICE = 1;//多酷
	private static double ANZHI_MIN_IAP_PRICE = 0.01;//安智
	private static double VIVO_MIN_IAP_PRICE = 0.01;//vivo
	private static double LENOVO_MIN_IAP_PRICE = 0.1;//联想
	private static double TELECOM_MIN_IAP_PRICE = 1;//电信
	
	/*
	 * Iap debug模式开关
	 */
    private String iapTAG = "isDebugIapModeForChannel_release";
	/**
	 * Set true only when iapTAG holds the debug text; with the text given above it starts false.
	 */
	private boolean debugMode = false;
	
	public Yodo1IapConst(){
		if(iapTAG.equals("isDebugIapModeForChannel_debug")){
			debugMode = true;
		}
	}
	
	//是否为debug模式
	private boolean isDebugIapMode(){
		return debugMode;
	}
	
	//设置当前的mode模式
	public void setDebugIapMode(boolean flag){
		debugMode = flag;
	}
	
	//获取最小的价格
	public double getDebugIapMinPrice(){
		// Any channel code not listed falls back to 1.00. Matching uses equals, so it is exact and
		// case-sensitive.
		double iapPrice = 1.00;
		if(GameUtils.getInstance().getChannelCode().equals("UC")){
			iapPrice = UC_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("360")){
			iapPrice = QH_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("WANDOUJIA")){
			iapPrice = WDJ_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("OPPO")){
			iapPrice = OPPO_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("XIAOMI")){
			iapPrice = XIAOMI_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("91")){
			iapPrice = BAIDU91_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("BAIDU")){
			iapPrice = DUOKU_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("ANZHI")){
			iapPrice = ANZHI_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("vivo")){
			iapPrice = VIVO_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("lenovo")){
			iapPrice = LENOVO_MIN_IAP_PRICE;
		}else if(GameUtils.getInstance().getChannelCode().equals("telecom")){
			iapPrice = TELECOM_MIN_IAP_PRICE;
		}
		// Logs the channel code and the chosen price on every call.
		Yodo1LogUtils.i("DebugIapMinPrice CHANNEL_CODE:"+GameUtils.getInstance().getChannelCode());
		Yodo1LogUtils.i("DebugIapMinPrice iapPrice:"+iapPrice);
		return iapPrice;
	}
	
	
	//配置游戏中的商品索引
	public String getGameProductIndex(String itemCode){
		// Only this one channel code has a mapping; every other channel, and any item code not
		// listed, gets an empty string. Some item codes share an index; for example, diamond and
		// diamond13 both give 7.
		if(GameUtils.getInstance().getChannelCode().equals("lenovo")){
			if(itemCode.equals("com.drateno.mysingingmonsters.diamond")){
				return "7";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond1")){
				return "21";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond2")){
				return "22";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond3")){
				return "9";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond4")){
				return "10";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond5")){
				return "11";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond6")){
				return "12";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond7")){
				return "13";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond8")){
				return "14";
			}
			
			else if(itemCode.equals("com.drateno.mysingingmonsters.diamond13")){
				return "7";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond11")){
				return "9";
			}else if(itemCode.equals("com.drateno.mysingingmonsters.diamond12")){
				return "10";
			}
		}
		return "";
	}
	
	//配置游戏中的商品价格
	public double getGameProductPrice(double price){
		// In debug mode the input is ignored, so a price of 30.0 becomes the channel's minimum, or
		// 1.00 for an unlisted channel.
		double mPrice = price;
		if(isDebugIapMode()){
			mPrice = getDebugIapMinPrice();
		}
		return mPrice;
	}

}
