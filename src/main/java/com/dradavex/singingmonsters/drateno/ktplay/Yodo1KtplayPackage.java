/*
 * Bridges the game to the KTPlay SDK: init stores the activity, starts a background thread that
 * keeps the SDK ticking, and registers listeners for the overlay appearing, disappearing, activity
 * changes and reward dispatch. Rewards dispatched while the overlay is open are summed per type in
 * rewardJson. They are then added to the running totals and written back. When the overlay closes,
 * the stored totals go to the listener as JSON. Totals for coins, diamonds and food live in one
 * SharedPreferences string, shifted by a random seed, and every read decodes that string again
 * through static scratch fields.
 */
package com.dradavex.singingmonsters.drateno.ktplay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTError;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.ktplay.open.KTUser;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.ktplay.Yodo1KTAccountManager;
import com.drateno.sdk.olgame.ktplay.Yodo1KTPlay;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1KtplayPackage {
    private static String TAG = "KtplayPackage";
    /**
     * Set by init; getRewardDataForKey returns 0 and saveRewardData returns early while it is
     * null.
     */
    private static Activity mActivity = null;
    /**
     * Non-null only between onAppear and onDisappear; it holds rewards per type id that have been
     * dispatched but not yet added to the stored totals.
     */
    private static JSONObject rewardJson = null;

    //记录数据的文件名和key值
    private static String FILE_NAME = "kt_reward_data";
    private static String REWARD_KEY_COINS = "coins";
    private static String REWARD_KEY_DIAMONS = "diamonds";
    private static String REWARD_KEY_FOOD = "food";

    //记录的单个key值，将所有数据加密为一串字符串存放
    private static String REWARD_KEY = "tempdata";

    /**
     * Scratch state shared by Encyrption and Decryption: tempString and enString hold the plain
     * and shifted text, the Len fields the digit counts and the Num fields the decoded totals.
     */
    static String tempString = "";
    static String enString = "";
    static int coinsLen = 0;
    static int diamondsLen = 0;
    static int foodsLen = 0;
    static int coinsNum = 0;
    static int diamondsNum = 0;
    static int foodsNum = 0;
    /**
     * Set by Decryption when the stored string fails one of its checks; getRewardDataForKey then
     * returns 0 instead of the decoded value.
     */
    static boolean fileIsChanged = false;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that initialises
     * this class, so show and dismiss run there. An arg1 of 100000 shows the overlay, 200000
     * dismisses it, and other values are ignored.
     */
    static Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.arg1)
            {
                case 100000:
                    Yodo1KTPlay.show();
                    break;
                case 200000:
                    Yodo1KTPlay.dismiss();
                    break;
            }
        }
    };

	/**
	 * Must run before any reward method, since they read prefs through mActivity; each call starts
	 * another update thread and registers the listeners again.
	 */
	public static void init(final Activity activity, final KtplayCallbackListener listener){
		Log.i(TAG, "---init ktplay");
		mActivity = activity;
		startGameLoop();
		startWithOrientation(activity, listener);
	}

	/**
	 * Logs in with the current user's id first and posts the show message only if that login
	 * succeeds; nothing happens when the SDK is disabled or the overlay is already up.
	 */
	public static void showKT(){
		//显示ktplay界面
		if (Yodo1KTPlay.isEnabled() && !Yodo1KTPlay.isShowing()) {
			Log.i(TAG, "---KTPlay.show()");

			Yodo1KTAccountManager.loginWithGameUser(Yodo1Utils.getYodo1User().getUcId(), new KTAccountManager.KTGameUserLoginListener() {
				@Override
				public void onLoginResult(boolean success, String sessionToken, KTUser ktUser, KTError error) {
					if (success) {
						Message msg = new Message();
						msg.arg1 = 100000;
						mHandler.sendMessage(msg);
					}
				}
			});
		}
	}

	/**
	 * Posts the dismiss message only when the SDK is enabled and the overlay is showing.
	 */
	public static void dismissKt(){
		//隐藏ktplay界面
		if (Yodo1KTPlay.isEnabled() && Yodo1KTPlay.isShowing()) {
			Message msg = new Message();
			msg.arg1 = 200000;
			mHandler.sendMessage(msg);
		}
	}

	public static boolean isEnabled(){
		return Yodo1KTPlay.isEnabled();
	}

	public static void gameUpdate()
	{
		// we have to update the KTPlay loop
		// you MUST call this function to update Yodo1KTPlay SDK
		Yodo1KTPlay.update();
	}

	/**
	 * Ticks the SDK every 100 ms for the life of the process; the outer loop catches any
	 * exception, including interruption, and re-enters the inner loop so ticking never stops.
	 */
	public static void startGameLoop()
	{
		Thread workerThread = new Thread() {
			@Override
			public void run() {
				// keep updating, restarting the loop after any exception
				while (true) {
					try {
						while (true) {
							gameUpdate();
							Thread.sleep(100);
						}
					} catch (Exception e) {
					}
				}
			}
		};
		workerThread.start();
	}
			
	/**
	 * The listener argument must be non-null, because the disappear and activity callbacks call it
	 * without a check.
	 */
	private static void startWithOrientation(final Activity activity, final KtplayCallbackListener listener) {
        // watch the KTPlay notification
		// KtplayCallbackListener.KtplayNotificationCallback is called when the activity status changes
		Yodo1KTPlay.setOnAppearListener(new KTPlay.OnAppearListener() {
			@Override
			public void onAppear() {
				// KTPlay showed
				// you may call pause function of the game
				Log.i(TAG,"ktplayDidAppear");
                // A fresh object marks the overlay as open and starts an empty reward batch.
                rewardJson = new JSONObject();
			}
		});

		Yodo1KTPlay.setOnDisappearListener(new KTPlay.OnDisappearListener() {
			@Override
			public void onDisappear() {
				// KTPlay hide
				// you may call resume function of the game
				Log.i(TAG,"ktplayDidDisappear");

                // Reports only when onAppear ran first; the JSON sent holds the full stored
                // totals, not just what was earned while the overlay was open, and nulling
                // afterwards makes a repeated disappear report nothing.
                if(rewardJson != null)
                    listener.KtplayRewardCallback(queryKtRewards());
                rewardJson = null;
			}
		});

		Yodo1KTPlay.setOnActivityStatusChangedListener(new KTPlay.OnActivityStatusChangedListener() {
			@Override
			public void onActivityChanged(boolean hasNewActivity) {
				Log.i(TAG,"setOnActivityStatusChangedListener  isHasNew:" + hasNewActivity);
				listener.KtplayNotificationCallback(hasNewActivity);
			}
		});

		Yodo1KTPlay.setOnDispatchRewardsListener(new KTPlay.OnDispatchRewardsListener(){
			@Override
			public void onDispatchRewards(ArrayList<KTRewardItem> rewards) {
				Log.i(TAG,"ktplayDidDispatchReward----size:" + rewards.size());

                // Amounts with the same type id are summed, e.g. two coin rewards of 5 and 10
                // leave coins at 15 in rewardJson.
                for(int i=0; i<rewards.size(); i++) {
                    try {
                        String typeId = rewards.get(i).getTypeId();
                        long value = rewards.get(i).getValue();
                        Log.i(TAG, "---reward:" + typeId+"--"+value);
                        if (rewardJson.has(typeId)) {
                            value += rewardJson.getLong(typeId);
                        }
                        rewardJson.put(typeId, value);
                        Log.i(TAG, "---rewardJson:" + typeId + "--" + value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    saveRewardData();
                    // Starting a new batch after saving keeps these rewards from being added to
                    // the totals again on the next dispatch.
                    rewardJson = new JSONObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
	}

    /**
     * Overwrites all three totals at once: Encyrption leaves its result in enString, which is
     * stored under the single key, and commit writes synchronously.
     */
    public static void saveData( long coins, long diamonds, long food){
        SharedPreferences sp = mActivity.getSharedPreferences(FILE_NAME, mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Encyrption(coins,diamonds,food);
        editor.putString(REWARD_KEY, enString);
        editor.commit();
    }

    /**
     * Adds the current batch to the stored totals, reading each stored value first; batch types
     * other than coins, diamonds and food are ignored.
     */
    public static void saveRewardData() throws JSONException {

		if(mActivity == null || rewardJson==null)
			return;

        long coins = getRewardDataForKey(REWARD_KEY_COINS);
        long diamonds = getRewardDataForKey(REWARD_KEY_DIAMONS);
        long food = getRewardDataForKey(REWARD_KEY_FOOD);

        long rewardCoins = 0;
        long rewardDiamonds = 0;
        long rewardFood = 0;

        if (rewardJson.has(REWARD_KEY_COINS))
            rewardCoins = rewardJson.getLong(REWARD_KEY_COINS);

        if (rewardJson.has(REWARD_KEY_DIAMONS))
            rewardDiamonds = rewardJson.getLong(REWARD_KEY_DIAMONS);

        if (rewardJson.has(REWARD_KEY_FOOD))
            rewardFood = rewardJson.getLong(REWARD_KEY_FOOD);

        saveData(coins+rewardCoins, diamonds+rewardDiamonds, food+rewardFood);
    }

    /**
     * Decodes the whole stored string on every call and returns 0 when there is no activity, no
     * stored string, an empty one, a failed check, or a key other than the three totals.
     */
    public static long getRewardDataForKey(String key) {
        long reward = 0;

		if(mActivity == null)
			return reward;

        SharedPreferences shared = mActivity.getSharedPreferences(FILE_NAME, mActivity.MODE_PRIVATE);
        if (shared.contains(REWARD_KEY))
        {
            String tempData = shared.getString(REWARD_KEY,null);
            if(tempData==null||tempData.isEmpty())
                return reward;
            Decryption(tempData);
            if(fileIsChanged) Log.i(TAG,"存储数据被篡改");
            else{
                if(key.equals(REWARD_KEY_COINS)) reward=coinsNum;
                else if(key.equals(REWARD_KEY_DIAMONS)) reward=diamondsNum;
                else if(key.equals(REWARD_KEY_FOOD)) reward=foodsNum;
            }
        }

        return reward;
    }

    /**
     * Subtracts and clamps each total at zero before rewriting all three, e.g. stored coins 12
     * reduced by 20 saves 0.
     */
    public static void reduceKtRewards(long coins, long diamonds, long food) {
        long coinsData = getRewardDataForKey(REWARD_KEY_COINS) - coins;
        if(coinsData < 0) coinsData = 0;
        long diamondsData = getRewardDataForKey(REWARD_KEY_DIAMONS) - diamonds;
        if(diamondsData < 0) diamondsData = 0;
        long foodData = getRewardDataForKey(REWARD_KEY_FOOD) - food;
        if(foodData < 0) foodData = 0;

        saveData(coinsData, diamondsData, foodData);
    }

    /**
     * Returns the stored totals as JSON with the keys coins, diamonds and food, or an empty string
     * if building it throws.
     */
    public static String queryKtRewards() {

        long coinsData = getRewardDataForKey(REWARD_KEY_COINS);
        long diamondsData = getRewardDataForKey(REWARD_KEY_DIAMONS);
        long foodData = getRewardDataForKey(REWARD_KEY_FOOD);
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(REWARD_KEY_COINS, coinsData);
            jsonObject.put(REWARD_KEY_DIAMONS, diamondsData);
            jsonObject.put(REWARD_KEY_FOOD, foodData);
            result = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the digits of the three values, then one length digit per value, shifts each char up
     * by the seed and appends the seed's own digits shifted by 25. For 12, 5 and 300 the plain
     * text is 125300213; with seed 20 each char gains 20, and the string ends with '2'+25 and
     * '0'+25.
     */
    private static void Encyrption(long coin,long diamond,long food){
        enString = "";
        tempString = "";
        String coins = String.valueOf(coin);
        String diamonds = String.valueOf(diamond);
        String foods = String.valueOf(food);
        tempString+=coins;
        tempString+=diamonds;
        tempString+=foods;
        tempString+=coins.length();
        tempString+=diamonds.length();
        tempString+=foods.length();
        Random rand = new Random();
        // nextInt(33)%17 lies in 0..16, so the seed is always in 17..33 and always has two digits.
        int randomSeed =  17+ rand.nextInt(33)%17;
        for(int i=0;i<tempString.length();i++) {
            char temp = tempString.charAt(i);
            temp += randomSeed;
            enString+=temp;
        }
        String randomNum = String.valueOf(randomSeed);
        for(int i=0;i<randomNum.length();i++) {
            char d = randomNum.charAt(i);
            d += 25;
            enString+=d;
        }
    }

    /**
     * Reverses Encyrption: the last two chars give the seed, and the rest is shifted back and
     * split by the three trailing length digits.
     */
    private static void Decryption(String Str){
        //先从末尾得到随机数加密结果
        tempString = "";
        // Two chars, because every seed Encyrption writes has two digits.
        String seedString = Str.substring(Str.length()-2);
        for(int i=0;i<seedString.length();i++) {
            char temp = seedString.charAt(i);
            temp -= 25;
            tempString+=temp;
        }
        int seedNum = 0;
        try {
             seedNum = Integer.valueOf(tempString).intValue();
        }catch(Exception e){
            fileIsChanged = true;
            return;
        }
        //判断是否被入侵
        if(seedNum>33||seedNum<17){
            // A seed outside the range Encyrption can produce marks the data as changed, but
            // decoding still goes on.
            fileIsChanged = true;
        }
        //接着得到设置的随机数，用来解密
        tempString = "";
        for(int i=0;i<Str.length()-2;i++) {
            char temp = Str.charAt(i);
            temp -= seedNum;
            tempString+=temp;
        }
        try {
            // Each length is read as a single digit from the last three chars, e.g. 125300213
            // yields lengths 2, 1 and 3.
            coinsLen = Integer.valueOf(tempString.substring(tempString.length() - 3, tempString.length() - 2)).intValue();
            diamondsLen = Integer.valueOf(tempString.substring(tempString.length() - 2, tempString.length() - 1)).intValue();
            foodsLen = Integer.valueOf(tempString.substring(tempString.length() - 1)).intValue();
        }catch (Exception e){
            fileIsChanged = true;
            return;
        }
        // The lengths must cover exactly the remaining digits; in the example 2+1+3 equals 9-3, so
        // coins is 12, diamonds 5 and food 300.
        if((coinsLen+diamondsLen+foodsLen)!=(tempString.length()-3)) { fileIsChanged = true; return; }
        coinsNum=Integer.valueOf(tempString.substring(0,coinsLen)).intValue();
        diamondsNum=Integer.valueOf(tempString.substring(coinsLen,coinsLen+diamondsLen)).intValue();
        foodsNum=Integer.valueOf(tempString.substring(coinsLen+diamondsLen,coinsLen+diamondsLen+foodsLen)).intValue();

    }

}
