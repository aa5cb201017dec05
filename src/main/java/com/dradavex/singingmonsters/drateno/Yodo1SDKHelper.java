/*
 * Acts as a static bridge between the game's native layer and the Java SDK wrappers for login,
 * payment, KT features, ads, notifications, web views and dialogs. Each public static Java method
 * forwards to an SDK singleton using the stored Activity, and each `native` method carries a
 * result or event back to native code, usually from inside an SDK listener. Shared static state is
 * the Activity, the user-center app key, the community flag and the last KT news flag.
 * `setActivity` must run before any method that calls `getActivity`, and `setDynamicGameParameter`
 * should run before the login and registration calls, because they pass `appKey`, which stays null
 * until then.
 */
package com.dradavex.singingmonsters.drateno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dradavex.singingmonsters.drateno.iap.IapOptimization;
import com.dradavex.singingmonsters.drateno.iap.LoadingUtils;
import com.dradavex.singingmonsters.drateno.ktplay.KtplayCallbackListener;
import com.dradavex.singingmonsters.drateno.ktplay.Yodo1KtplayPackage;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1ChannelLoginCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1DrviceLoginCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1PayCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1UserNameLoginCallbackListener;
import com.dradavex.singingmonsters.drateno.olgame.listener.Yodo1UserNameRegCallbackListener;
import com.dradavex.singingmonsters.drateno.pushnotification.Yodo1PushNotification;
import com.dradavex.singingmonsters.drateno.utils.GameUtils;
import com.dradavex.singingmonsters.drateno.utils.GameUtilsCallbackListener;
import com.dradavex.singingmonsters.drateno.utils.Yodo1LogUtils;
import com.dradavex.singingmonsters.drateno.webview.Yodo1WebView;
import com.dradavex.singingmonsters.drateno.webview.Yodo1WebViewListener;
import com.drateno.MySingingMonsters.mi.R;
import com.drateno.sdk.olgame.Yodo1Interface;
import com.drateno.sdk.olgame.Yodo1OlGameCommunityListener;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.bean.Yodo1UserInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

/*
 *  该文件为Yodo1 SDK 单机、联网 Helper帮助类，作用是提供 java 与 native 层的交互方法
 */
public class Yodo1SDKHelper {

    private static String TAG="Yodo1SDKHelper";
    /**
     * Stays null until `setDynamicGameParameter` stores a key; every user-center login and
     * registration call below passes this value as it is at call time.
     */
    private static String appKey=null;
    /**
     * Gates `openCommunity` and is the value returned by `supportCommunity()`; when false,
     * `openCommunity` does nothing.
     */
    private static boolean supportCommunity=false;


    /*
     *   将渠道标识和调试模式传给 native 层
     */
    public static void readProperties(){
        // Reads the channel code from the `GameUtils` singleton, which is then the only channel
        // value sent to native code here.
        String channelCode= GameUtils.getInstance().getChannelCode();
        // Only the channel code and the debug flag carry real values; the ad network parameters,
        // option string and publish-channel parameter are sent as empty strings, and the IAP
        // optimization level as 0.
        getConfig(channelCode,"","",0,"",Yodo1LogUtils.getInstance().isDebugModel());
    }

    //--------------------------------------- 获取Activity ---------------------------------------------------
    private static Activity mActivity = null;

    /*
     *    当 AppActivity 初始化的时候，对该对象赋值。
     *    注：给其他 Drateno SDK 类设置 Activity，可以通过这个对象调用
     */
    public static void setActivity(Activity activity) {
        // Stores the Activity that every other method reaches through `getActivity()`; until this
        // runs, those methods have no Activity to use.
        mActivity = activity;
    }

    public static Activity getActivity() {
        return mActivity;
    }
    /*
     *    未成年时显示成人弹窗-[1:adult_text 其他:adult_text2]
     */
    public static void isNotAdult(final int checkAdult) {
        // The age check is delegated to the SDK manager; the dialog is shown only when it reports
        // false, so adults see nothing and `checkAdult` is ignored.
        boolean is_adult=Yodo1OlgameSdkManager.getInstance().isAge();
        if (!is_adult){
            dialogAdult(checkAdult);
        }
    }
    /*
     *    成人弹窗-[1:adult_text 其他:adult_text2]
     */
    private static void dialogAdult(final int check){
        // Captured as a final local so the Runnable and the dialog builder use the same Activity
        // instance.
        final Activity activity=getActivity();
        // An `AlertDialog` has to be built and shown on the Android UI thread, and callers may be
        // on another thread, so the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                //设置消息内容框
                if (check==1){
                    // Any `check` other than 1 falls to the else branch; for example, both 0 and 2
                    // show `adult_text2`.
                    builder.setMessage(R.string.adult_text);
                }else{
                    builder.setMessage(R.string.adult_text2);
                }
                //设置“是”的按钮
                builder.setPositiveButton(R.string.exit_prompt_yes, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button just dismisses the dialog, so it is informational and
                        // leads to no follow-up action.
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }
    /*
    *    成人判断
    *    return true 已成年   false 未成年
    */
    public static boolean is_adult(){
        // Returns the same manager check that `isNotAdult` uses, without showing any dialog.
        return Yodo1OlgameSdkManager.getInstance().isAge();
    }

    /*   *   *   *   *   *   *   *   *  单机吧    *   *   *   *   *   *   *   *   */

    /*
     *    是否需要sdk 第三方切换账号标识
     */
    public static boolean getThirdPartyLogin() {
        // Asks the SDK whether the current channel supports channel login for this Activity; the
        // result goes straight to the caller.
        return Yodo1Utils.isSupportChannelLogin(getActivity());
    }
    /*   *   *   *   *   *   *   *   *  联网版    *    *   *   *   *   *   *   *   *   */

    /*
     *    移动MM音乐标识
     */
    public static boolean isMusicAvailable(){
        // Defaults to true, so every channel except the one compared below reports music as
        // available.
        boolean bres=true;
        String channelName=GameUtils.getInstance().getPublishChannelName(getActivity());
        if (channelName.equals("cmcc")){//移动MM
            // Only for the matching publish channel does the answer come from the SDK's music
            // setting, which can then be false.
            bres=Yodo1Utils.isMusicEnabled(getActivity());
        }
        return bres;
    }

    /*
       参数：XXX 获取渠道标识
       返回值：是否当前渠道
     */
    public static boolean isPublishChannelName(String param) {
        // Starts false and becomes true only on an exact, case-sensitive `equals` match with the
        // publish channel name.
        boolean bres=false;
        String channelName=GameUtils.getInstance().getPublishChannelName(getActivity());
        if (channelName.equals(param)){
            bres=true;
        }

        return bres;
    }

    /*
       * 打开 更多游戏 界面
     */
    public static void showMoreGame(){
        // Hands the Activity to the SDK, which opens its more-games screen.
        Yodo1Interface.moreGame(getActivity());
    }


    /**
     * 提交用户数据
     *
     * @param state       角色所在游戏状态
     * @param roleId      角色ID
     * @param roleName    游戏角色名
     * @param roleLevel   角色等级
     * @param serverId    游戏服ID
     * @param serverName  游戏服名称
     * @param balance     角色游戏货币
     * @param vip         角色当前VIP等级
     */
    public static void submitUserData(String state, long roleId, String roleName, int roleLevel,
                                      String serverId, String serverName, int balance, int vip) {
        // The numeric fields are turned into strings by concatenating with an empty string; for
        // example, roleId 1024 becomes "1024" and vip 3 becomes "3".
        Yodo1UserInfo userInfo = new Yodo1UserInfo();
        // The ninth argument is an empty string, which the log line for party name below then
        // prints.
        userInfo.set(state, ""+roleId, roleName, ""+roleLevel, serverId, serverName, ""+balance, ""+vip, "");
        Yodo1LogUtils.i("submitUserData-- start");
        Yodo1LogUtils.i("submitUserData-- state:" + userInfo.getState());
        Yodo1LogUtils.i("submitUserData-- roleId:" + userInfo.getRoleId());
        Yodo1LogUtils.i("submitUserData-- roleName:" + userInfo.getRoleName());
        Yodo1LogUtils.i("submitUserData-- roleLevel:" + userInfo.getRoleLevel());
        Yodo1LogUtils.i("submitUserData-- serverId:" + userInfo.getServerId());
        Yodo1LogUtils.i("submitUserData-- serverName:" + userInfo.getServerName());
        Yodo1LogUtils.i("submitUserData-- balance:" + userInfo.getBalance());
        Yodo1LogUtils.i("submitUserData-- vip:" + userInfo.getVip());
        Yodo1LogUtils.i("submitUserData-- partyName:" + userInfo.getPartyName());
        Yodo1LogUtils.i("submitUserData-- end");
        // The whole role snapshot is sent in a single call, after every field has been logged.
        Yodo1Interface.submitUserData(getActivity(), userInfo);
    }


    /*   *   *   *   *   *   *   *   *  联网版    *    *   *   *   *   *   *   *   *   */
    public native static void connectUcenter(String uid, String token, int isNewUser,
                                             int status, int error_code, String error_message);
    /**
     * Each of these native methods takes the same six values as `connectUcenter`, so native code
     * can tell the login route from which method is called.
     */
    public native static void connectUcenterRegisterByUsername(String uid, String token, int isNewUser,
                                                               int status, int error_code, String error_message);
    public native static void connectUcenterLoginByUsername(String uid, String token, int isNewUser,
                                                            int status, int error_code, String error_message);
    public native static void connectUcenterByDrviceId(String uid, String token, int isNewUser,
                                                       int status, int error_code, String error_message);
    /*
     渠道账号登录
     参数：无
     返回值：通过 connectUcenter 回调 (uid, token, isNewUser, status, error_code, error_message)
     */
    public static void  Login_android_sdk() {
        // Runs channel login together with user-center login, passing the stored `appKey` and
        // `true`; the listener's result goes to native `connectUcenter` unchanged.
        Yodo1OlgameSdkManager.getInstance().channelAndUserCenterLogin(getActivity(),appKey,true, new Yodo1ChannelLoginCallbackListener() {
            @Override
            public void connectUcenterByChannelCallback(String uid, String token, int isNewUser, int status, int error_code, String error_message) {
                connectUcenter( uid,token,isNewUser,status,error_code,error_message);
            }
        });
    }
    /*
     账号切换
     */
    public static void reLogin_android_sdk(){
        // Only starts the account switch; no result is returned to native code from this method.
        Yodo1OlgameSdkManager.getInstance().switchAccount(getActivity());
    }

    /*
     设备码登录
     返回值：通过 connectUcenterByDrviceId 回调
     */
    public static void userCenterDeviceLogin(){
        // The device-code login result is forwarded field for field to native
        // `connectUcenterByDrviceId`.
        Yodo1OlgameSdkManager.getInstance().userCenterDeviceLogin(getActivity(),appKey,  new Yodo1DrviceLoginCallbackListener() {
            @Override
            public void connectUcenterByDrviceIdCallback(String uid, String token, int isNewUser, int status, int error_code, String error_message) {
                connectUcenterByDrviceId( uid,token,isNewUser,status,error_code,error_message);
            }
        });
    }

    /*
     用户名注册账号
     参数：String userCenterName:用户名字;   userCenterPassWord:用户密码
     返回值：通过 connectUcenterRegisterByUsername 回调
     */
    public static void userCenterGameUserRegister(String userCenterName, String userCenterPassWord){
        // Username and password are passed to the manager as given, with no local checks; the
        // registration outcome arrives later through `connectUcenterRegisterByUsername`.
        Yodo1OlgameSdkManager.getInstance().userCenterGameUserRegister(getActivity(),appKey, userCenterName,  userCenterPassWord, new Yodo1UserNameRegCallbackListener() {
            @Override
            public void connectUcenterRegisterByUsernameCallback(String uid, String token, int isNewUser, int status, int error_code, String error_message) {
                connectUcenterRegisterByUsername( uid,token,isNewUser,status,error_code,error_message);
            }
        });
    }

    /*
     用户名账号登录
     参数：String userCenterName:用户名字;   userCenterPassWord:用户密码
     返回值：通过 connectUcenterLoginByUsername 回调
     */
    public static void userCenterGameUserLogin(String userCenterName, String userCenterPassWord){
        // Same flow as registration, but the result goes to `connectUcenterLoginByUsername`.
        Yodo1OlgameSdkManager.getInstance().userCenterGameUserLogin(getActivity(),appKey, userCenterName,  userCenterPassWord, new Yodo1UserNameLoginCallbackListener() {
            @Override
            public void connectUcenterLoginByUsernameCallback(String uid, String token, int isNewUser, int status, int error_code, String error_message) {
                connectUcenterLoginByUsername( uid,token,isNewUser,status,error_code,error_message);
            }
        });
    }

    /*
     设备游客转正（未实现）
     */
    public static void  userCenterDeviceConvert(String deviceId, String userCenterName, String userCenterPassWord){

    }

    /*
       参数：JSONString 购买信息
       返回值：通过 PurchaseComplete 回调
    */
    public static void Purchase(String JSONString) {

        // The JSON purchase description goes to the manager untouched; the purchase runs
        // asynchronously and the listener reports order id, group, index and success.
        Yodo1OlgameSdkManager.getInstance().Purchase(getActivity(),JSONString, new Yodo1PayCallbackListener() {
            @Override
            public void payCallback(String orderId, String groupName, int index, boolean isSuccess) {
                // Forwards the outcome to native code, which receives it whether the purchase
                // succeeded or failed.
                PurchaseComplete(orderId, groupName, index, isSuccess);
            }
        });
    }

    public native static void PurchaseComplete(String orderId, String groupName, int index, boolean isSuccess);

    public static void logout_android_sdk(){
        Yodo1LogUtils.i("---logout_android_sdk");
        // Logs first, then asks the SDK manager to log out using the stored Activity.
        Yodo1OlgameSdkManager.getInstance().logout(getActivity());
    }

    //注意：要实现Yodo1OlGameLogoutInThirdSdkListener接口
    public static void logoutInThirdSdk(){

        Yodo1Interface.logoutChannel(getActivity(), new Yodo1OlGameLogoutInThirdSdkListener() {
            @Override
            public void logoutInThirdSdkCallback(Yodo1OlGameLogoutInThirdSdkListener.LogoutInThirdSdkStatus logoutStatus, String data) {
                // Only the LOGOUT status sends the game back to the login menu; any other status
                // is ignored, and `data` is not used.
                if (logoutStatus == Yodo1OlGameLogoutInThirdSdkListener.LogoutInThirdSdkStatus.LOGOUT) {
                    logoutToLoginMenu();
                }
            }
        });
    }
    /**
     * Native entry point reached from both `logoutInThirdSdk` and `backMainMenu`.
     */
    public native static void logoutToLoginMenu();

    public static void backMainMenu(){
        // `GameUtils` handles the back-to-main-menu flow and calls the listener when it finishes.
        GameUtils.getInstance().backMainMenu(getActivity(), new GameUtilsCallbackListener() {
            @Override
            public void backMainMenuCallback(boolean isLogout) {
                // `isLogout` is not checked, so native code returns to the login menu whenever
                // this callback fires.
                logoutToLoginMenu();
            }
        });
    }

    public static void setDynamicGameParameter(String olGameAppKey, String olGameRegionCode) {
        // Stored here for later login calls and also passed to the SDK config singleton, so both
        // copies hold the same key.
        appKey=olGameAppKey;
        OlGameSdkConfigUtils.getInstance().setRegionCode(olGameRegionCode);
        // Region code and app key are set together on the same config instance, before the log
        // line below reports them.
        OlGameSdkConfigUtils.getInstance().setUserCenterAppkey(olGameAppKey);
        Yodo1LogUtils.i("setDynamicGameParameter appkey:"+appKey+",regionCode:"+olGameRegionCode);
    }

    public static String getServiceType(){
        // Passes through the service type string from `GameUtils` with no change.
        return GameUtils.getInstance().getServiceType();
    }
    public static boolean supportCommunity(){
        // Reports the same flag that `openCommunity` checks.
        return supportCommunity;
    }

    public static void openCommunity(){
        if (supportCommunity){
            // 小米渠道打开论坛
            String channelCode = GameUtils.getInstance().getChannelCode();
            // Exactly one channel code opens the SDK's forum; every other channel goes to the
            // community screen.
            if (channelCode.equals("XIAOMI")) {
                Yodo1Interface.openBBS(getActivity());
            }else{
                // The community listener's body is empty, so its status never reaches native code.
                Yodo1Interface.openCommunity(getActivity(), new Yodo1OlGameCommunityListener() {
                    @Override
                    public void openCommunityCallback(Yodo1OlGameCommunityListener.CommunityStatus status) {

                    }
                });
            }
        }
    }

    /**
     * Holds the latest `hasNews` value from the KT listener; `isShowKTNotification` reads it, and
     * it stays false until the first notification callback.
     */
    private static boolean ktNotification = false;
    // KT 初始化
    public static void initKTPlay(Activity activity) {
        // Registers one listener that routes both reward strings and news flags to native code.
        Yodo1KtplayPackage.init(activity, new KtplayCallbackListener() {
            @Override
            public void KtplayRewardCallback(String customFieldString) {
                Yodo1LogUtils.i("--kt reward:" + customFieldString);
                // The custom field string goes to native code as received, after being logged.
                KtRewardComplete(customFieldString);
            }

            @Override
            public void KtplayNotificationCallback(boolean hasNews) {
                Yodo1LogUtils.i("--kt hasNews:" + hasNews);
                // The flag is cached before native code is told, so a later `isShowKTNotification`
                // call returns the same value.
                ktNotification = hasNews;
                // Native code gets an int, not a boolean: news maps to 1 and no news to 0.
                KtPlayNotificationCallback(hasNews ? 1 : 0);
            }
        });
    }

    public static void showKT() {
        // Forwards directly to the KT package to show its UI.
        Yodo1KtplayPackage.showKT();
    }

    public static void dismissKt() {
        // Forwards directly to the KT package to dismiss its UI.
        Yodo1KtplayPackage.dismissKt();
    }

    public static boolean isShowKtButton() {
        // This enabled check also gates the notification flag, reward queries and reward reduction
        // below.
        return Yodo1KtplayPackage.isEnabled();
    }

    public static boolean isShowKTNotification() {
        // When KT is disabled this returns false even if a cached `ktNotification` is true.
        if (!isShowKtButton()) {
            return false;
        }
        return ktNotification;
    }

    public static String queryKtRewards() {
        // Starts as an empty string, so a disabled KT package yields "" rather than a query
        // result.
        String rewards = "";
        if (Yodo1KtplayPackage.isEnabled()) {
            // Rewards are queried only when the package reports enabled.
            rewards = Yodo1KtplayPackage.queryKtRewards();
        }
        return rewards;
    }

    public static void reduceKtRewards(long coins, long diamonds, long food) {
        // When KT is disabled the call is skipped silently, so the coin, diamond and food amounts
        // are dropped.
        if (Yodo1KtplayPackage.isEnabled()) {
            Yodo1KtplayPackage.reduceKtRewards(coins, diamonds, food);
        }
    }

    // KT 红点回调
    public native static void KtPlayNotificationCallback(int type);

    // KT 物品奖励回调
    public native static void KtRewardComplete(String customFieldString);

    // 渠道配置传给 native 层
    public native static void  getConfig(String chnanelCode, String adNetworkParameters,
                                         String adNetworkParametersOption,int iapOptimizationLevel,String publishChannelParameter,
                                         boolean debugModel);

    /**
     * 网络已连接且不是wifi时回调
     * @param context
     */
    public static void networkCheckConnected(Context context){
        // Native code is called only when a network is connected and it is not Wi-Fi; with no
        // connection, or on Wi-Fi, nothing happens.
        if (GameUtils.getInstance().isNetConnected(context)){
            if (!GameUtils.getInstance().isWifiConnected(context)){
                networkConnectedCallback();
            }
        }
    }

    /**
     * {java回调native}
     * 网络已连接但非wifi回调
     */
    public native static void networkConnectedCallback();

    /**
     * 显示 WebView
     * @param urlString
     */
    public static void showWebView(String urlString){
        // The URL is passed through unchanged, and the web view listener's event is forwarded to
        // native `showWebViewCallback`.
        Yodo1WebView.getInstance().showWebView(urlString, new Yodo1WebViewListener() {
            @Override
            public void webViewCallback() {
                showWebViewCallback();
            }
        });
    }

    public static void hideWebView(){
        // Hides the singleton web view; no native callback is sent from here.
        Yodo1WebView.getInstance().hideWebView();
    }

    /**
     * {java回调native}
     * WebView 回调
     */
    public native static void showWebViewCallback();

    /*
     * 应用退到后台 Push消息
     * @param notifyId     推送标识
     * @param notifyType   推送类型，cancel 时使用
     * @param elapsedTime  倒数时间 (秒)
     * @param message      Push消息内容
     */
    public static void pushNotification(String notifyId, int notifyType,int elapsedTime, String message){
        // All four values go unchanged to the push-notification singleton, which does the
        // scheduling.
        Yodo1PushNotification.getInstance().pushNotification(notifyId, notifyType, elapsedTime, message);
    }

    /**
     * 取消Push消息
     * @param notifyId     推送标识
     * @param notifyType   推送类型
     */
    public static void cancelNotification(String notifyId, int notifyType){
        // Takes the same id and type that were passed to `pushNotification`.
        Yodo1PushNotification.getInstance().cancelNotification(notifyId, notifyType);
    }


    /**
     *  {测试log}
     */
    public static void testLog(Object object){
        // Delegates to the log utility's test log with the object as given.
        Yodo1LogUtils.getInstance().testLog(object);
    }

    //-------------------- Drateno Loading Dialog -----------------------------

    /**
     * drateno loading dialog show;
     */
    public static void showLoadingDialog(){
        // The dialog is shown from the UI thread; the Activity is looked up again inside the
        // Runnable, so it is the one stored when the Runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The second argument, 20*1000L, evaluates to 20000.
                LoadingUtils.showLoadingDialog(getActivity(), 20*1000L);
            }
        });
    }

    /**
     * drateno loading dialog hide;
     */
    public static void hideLoadingDialog(){
        // Hiding is posted to the UI thread, which keeps it in order with any show request posted
        // before it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.hideLoadingDialog();
            }
        });
    }

    //-------------------------- channel ----------
    public static boolean isUnionChannel(){
        // Returns the union-channel check from `GameUtils` for the stored Activity.
        return GameUtils.getInstance().isUnionChannel(getActivity());
    }

    //-------------------------- Drateno AD -------------------------------
    public static boolean getInterstitialAdNeedLevel(int adNeedLevel){
        // The level comparison is done by the ads singleton; this method only supplies the
        // Activity.
        return Yodo1Ads.getInstance().getInterstitialAdNeedLevel(getActivity(),adNeedLevel);
    }

    public static void showYodo1InterstitialAd(){
        // Shows the interstitial through the ads singleton; no result comes back.
        Yodo1Ads.getInstance().showInterstitialAd(getActivity());

    }

    //------------------------- Drateno Iap Optimization ----------------
    public static boolean getIapOptimizationEnable(){
        // This and the following IAP checks each delegate one question to the `IapOptimization`
        // singleton with the stored Activity.
        return IapOptimization.getInstance().isEnable(getActivity());
    }

    public static boolean getIapOptimizationEnableLogin(int level, long lastTime){
        // Passes the player level and last time through; the rule that decides the result lives in
        // `IapOptimization`.
        return IapOptimization.getInstance().isLoginEnable(getActivity(),level,lastTime);
    }

    public static boolean getIapOptimizationEnableClickDiamond(int level){
        // Level-based check for the diamond-click push case.
        return IapOptimization.getInstance().isClickDiamondPushEnable(getActivity(),level);
    }

    public static boolean getIapOptimizationEnableMarket(int level){
        // Level-based check for the market push case.
        return IapOptimization.getInstance().isMarketPushEnable(getActivity(),level);
    }

    public static boolean getIapOptimizationEnableCurrencyNotEnough(int level){
        // Level-based check for the currency-not-enough push case.
        return IapOptimization.getInstance().isCurrencyNotEnoughPushEnable(getActivity(),level);
    }

    public static boolean getIapOptimizationEnableValuePacks(){
        // Unlike the other level checks, this one takes no level and depends only on the Activity.
        return IapOptimization.getInstance().isValuePacksPushEnable(getActivity());
    }

}
