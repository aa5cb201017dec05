/*
 * Login adapter that runs MiCommplatform.miLogin and turns the result code into a
 * Yodo1OlGameLoginListener callback on the UI thread. On success it builds a JSON string from the
 * account's session id and uid. Every other code except -18006 becomes an ERROR callback with null
 * data. Logout and third-party logout do nothing.
 */
package com.drateno.sdk.olgame.login;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.drateno.sdk.olgame.adapter.LoginAdapterBase;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLoginListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutInThirdSdkListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAdapterXiaoMi extends LoginAdapterBase {
    /**
     * Starts false and becomes true only when finishLoginProcess receives -18006; no other code in
     * this class writes it.
     */
    boolean isLoging = false;
    public void login(final Activity activity, boolean isHuanGuo,final Yodo1OlGameLoginListener listener){
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener(){
            public void finishLoginProcess(int code, MiAccountInfo session){
                switch(code) {
                    // For -18006 no listener callback is made; the code only records the flag.
                    case -18006:
                        isLoging = true;
                        break;
                    case 0:
                        // For example, uid 12345 and session id s produce arg2 = s, arg1 = "12345"
                        // and roleId = "12345". The long uid is turned into a string by
                        // concatenation for both uid keys.
                        long uid = session.getUid();
                        String sessionId = session.getSessionId();
                        final JSONObject jsonObj = new JSONObject();

                        // If a put throws, the exception is printed and the LOGIN callback still
                        // goes out with whatever keys were added before the failure.
                        try {
                            jsonObj.put("arg2", sessionId);
                            jsonObj.put("arg1", "" + uid);
                            jsonObj.put("roleId", "" + uid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // jsonObj is final so the Runnable can read it. runOnUiThread makes the
                        // listener run on the main thread whatever thread miLogin reports from.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                listener.loginCallback(Yodo1OlGameLoginListener.LoginStatus.LOGIN, jsonObj.toString());
                            }
                        });
                        break;
                    // For -12 and -102 the return has the same effect as break, since nothing
                    // follows the switch. These two codes and the default case all report ERROR
                    // with null data.
                    case -12:
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                listener.loginCallback(Yodo1OlGameLoginListener.LoginStatus.ERROR, null);
                            }
                        });
                        return;
                    case -102:
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                listener.loginCallback(Yodo1OlGameLoginListener.LoginStatus.ERROR, null);
                            }
                        });
                        return;
                    default:
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                listener.loginCallback(Yodo1OlGameLoginListener.LoginStatus.ERROR, null);
                            }
                        });
                }

            }
        });
    }

    /**
     * Logout is empty here, so neither a logout listener nor the account callback is notified
     * through this adapter.
     */
    public void logout(Activity activity, Yodo1OlGameLogoutListener listener) {

    }

	@Override
	public void logoutInThirdSdk(Activity activity ,
			Yodo1OlGameLogoutInThirdSdkListener logoutInThirdSdkListener) {
	}
}
