/*
 * Sends user-center requests (login, registration, binding, replace, transfer and update checks)
 * through one path keyed by an integer request type. Each public method only picks its type and
 * calls process. process either answers at once from a local simulated server or POSTs the
 * request's submit string to the URL that getServerUrl maps for that type. The same type goes into
 * the simulated response or the HTTP listener registration, so one Yodo1RequestListener can tell
 * which request finished.
 */
package com.drateno.sdk.olgame.usercenter;

import com.leicurl.share.android.net.Yodo1RequestListener;
import com.leicurl.share.android.net.Yodo1SDKResponse;
import com.drateno.android.net.HttpConnInfo;
import com.drateno.android.net.Yodo1HttpManage;
import com.drateno.sdk.olgame.SimulateServer.GameUtils;
import com.drateno.sdk.olgame.SimulateServer.SimulateServer;
import com.drateno.sdk.olgame.YoOlGameSdkBuild;
import com.drateno.sdk.olgame.utills.YLog;

public class YoUserCenterHelper {
    private static final String TAG = "YoUserCenterHelper";
    /**
     * Type codes are distinct powers of two (1, 2, 4, 8, 16, 64, 128, 256). process and
     * getServerUrl compare them with ==, never as bit masks.
     */
    public static final int REQUEST_TYEP_channelLogin = 1;// 渠道登陆账号
    public static final int REQUEST_TYEP_deviceLogin = 2;// 设备登陆账号
    public static final int REQUEST_TYEP_deviceConver = 4;// 设备账号绑定渠道
    public static final int REQUEST_TYEP_gameUserLogin = 8;// 游戏内账号登陆
    public static final int REQUEST_TYEP_gameUserReg = 16;// 游戏内账号注册

    public static final int REQUEST_TYPE_UPDATE = 64;// 游戏升级检测

    /**
     * 更换设备
     */
    public static final int REQUEST_TYEP_uidReplace = 128;
    /**
     * 账号转移
     */
    public static final int REQUEST_TYEP_uidTransfer = 256;

    /**
     * The helper holds no other state, so requests share nothing but this instance.
     */
    private static YoUserCenterHelper mInstance;

    private YoUserCenterHelper() {

    }

    public static YoUserCenterHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YoUserCenterHelper();
        }
        return mInstance;
    }

    public void channelLogin(UserCenterRequestBase request,
                             Yodo1RequestListener listener) {
        process(REQUEST_TYEP_channelLogin, request, listener);

    }

    public void deviceLogin(UserCenterRequestBase request,
                            Yodo1RequestListener listener) {
        process(REQUEST_TYEP_deviceLogin, request, listener);
    }

    public void deviceConver(UserCenterRequestBase request,
                             Yodo1RequestListener listener) {
        process(REQUEST_TYEP_deviceConver, request, listener);

    }

    public void deviceUidReplace(UserCenterRequestBase request,
                                 Yodo1RequestListener listener) {
        process(REQUEST_TYEP_uidReplace, request, listener);

    }



    public void deviceUidTransfer(UserCenterRequestBase request,
                                  Yodo1RequestListener listener) {
        process(REQUEST_TYEP_uidTransfer, request, listener);

    }

    public void gameUserLogin(UserCenterRequestBase request,
                              Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserLogin, request, listener);
    }

    public void gameUserReg(UserCenterRequestBase request,
                            Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserReg, request, listener);

    }

    public void getApplicationUpdate(UserCenterRequestBase request,
                                     Yodo1RequestListener listener) {
        process(REQUEST_TYPE_UPDATE, request, listener);

    }

    private void process(int requestType, UserCenterRequestBase request,
                         Yodo1RequestListener listener) {
        // In simulation mode the request object is ignored. The canned result for the type is
        // wrapped in a response, and the listener is called on the caller's thread before process
        // returns.
        if (GameUtils.isSimulateServer()) {
            SimulateServer ss = new SimulateServer(requestType);
            String result = ss.getResult();
            Yodo1SDKResponse response = new Yodo1SDKResponse(requestType, true);
            // The result reaches the listener as raw bytes, encoded by getBytes() with the
            // platform default charset.
            response.setRawData(result.getBytes());
            listener.onYodo1RequestComplete(response);
        } else {
            // The full request body is logged at debug level before it is sent.
            String submitStr = request.getSubmitString();
            YLog.d(TAG, "submit str = " + submitStr);
            // Every public method passes a type that getServerUrl maps, so url is set on those
            // paths.
            String url = getServerUrl(requestType);
            HttpConnInfo info = new HttpConnInfo(url);
            info.setPostStringEntity(true);
            info.setPostStringEntity(submitStr);
            info.setMethod("POST");
            // The same requestType that labels the simulated response is registered with the
            // listener here.
            info.setListener(requestType, null, listener);
            Yodo1HttpManage.getInstance().connect(info);
        }
    }

    /**
     * Maps each type to its URL from YoOlGameSdkBuild, read at call time. An unmatched type such
     * as 32 falls through every branch and returns null.
     */
    private String getServerUrl(int requestType) {
        String url = null;
        if (requestType == REQUEST_TYEP_gameUserLogin) {
            url = YoOlGameSdkBuild.getGameLoginUrl();
        } else if (requestType == REQUEST_TYEP_channelLogin) {
            url = YoOlGameSdkBuild.getChannelLoginUrl();

        } else if (requestType == REQUEST_TYEP_deviceLogin) {
            url = YoOlGameSdkBuild.getDeviceLoginUrl();
        } else if (requestType == REQUEST_TYEP_deviceConver) {
            url = YoOlGameSdkBuild.getDeviceConvertUrl();
        } else if (requestType == REQUEST_TYPE_UPDATE) {
            url = YoOlGameSdkBuild.getUpdateUrl();
        } else if (requestType == REQUEST_TYEP_gameUserReg) {
            url = YoOlGameSdkBuild.getGameRegUrl();
        } else if (requestType == REQUEST_TYEP_uidReplace) {
            url = YoOlGameSdkBuild.getDeviceUidReplace();//设备转绑
        } else if (requestType == REQUEST_TYEP_uidTransfer) {
            url = YoOlGameSdkBuild.getDeviceUidTransfer();//账号转绑
        }
        return url;

    }

}
