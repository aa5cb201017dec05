/*
 * Forwards social login, share and lifecycle calls to an optional plugin class that is looked up
 * by name at run time, so nothing here refers to that class at compile time. A single lazily
 * created helper reads the share_used config flag once, and when that flag is not exactly "true"
 * every public method does nothing. Each forwarding method loads the class, finds the method by
 * name and parameter types, and invokes it. Failures are printed and swallowed. Results flow back
 * through setSNSCallback, which gives the plugin a main-thread Handler whose messages become
 * Yodo1SNSPluginCallback.onResult calls.
 */
package com.drateno.sdk.olgame.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.YLog;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1SNSHelper {
	private static final String INTERFACE_NAME = "com.drateno.olgame.plugin.sns.Yodo1SNSInterface";
	private static final String METHOD_INIT = "init";
	private static final String METHOD_LOGIN = "login";
	private static final String METHOD_SHARE = "share";
	private static final String METHOD_SHARE_CALLBACK = "setShareListener";
	private static final String METHOD_ON_ACTIVITY_RESULT = "onActivityResult";
	private static final String METHOD_ON_NEW_INTENT = "onNewIntent";
	private static Yodo1SNSHelper instance;
	/**
	 * Set once in the constructor, and the instance is a singleton, so a config change after the
	 * first getInstance call has no effect.
	 */
	private boolean used = false;
	private Handler snsHanlder;

	private Yodo1SNSHelper() {
		String str_use = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("share_used");
		// The comparison is case-sensitive, so values such as "TRUE" or "yes" leave sharing off.
		if (!TextUtils.isEmpty(str_use) && "true".equals(str_use)) {
			this.used = true;
		} else {
			this.used = false;
		}
	}

	public static Yodo1SNSHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1SNSHelper();
		}
		return instance;
	}

	public void init(Context ctx) {
		if (used) {
			try {
				Class c = Class.forName(INTERFACE_NAME);
				if (c != null) {
					Method m = c.getDeclaredMethod(METHOD_INIT, new Class[] { Context.class });
					// A new plugin object is created for every forwarded call, so this helper
					// keeps no plugin instance between init and later calls.
					m.invoke(c.newInstance(), new Object[] { ctx });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void login(final Activity activity) {
		if (used) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Class c = Class.forName(INTERFACE_NAME);
						if (c != null) {
							Method m = c.getDeclaredMethod(METHOD_LOGIN, new Class[]{Activity.class});
							m.invoke(c.newInstance(), new Object[]{activity});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void share(final Activity activity, Yodo1ShareForSNS bean) {
		if (used) {
			// The bean is turned into JSON on the calling thread, before the UI post. If a put
			// throws, the partly filled object is still sent.
			final JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("shareType", bean.getShareType());
				jsonObj.put("text", bean.getText());
				jsonObj.put("imgPath", bean.getImgPath());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Login and share run on the activity's UI thread, so they may execute after this
			// method has returned.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Class c = Class.forName(INTERFACE_NAME);
						if (c != null) {
							Method m = c.getDeclaredMethod(METHOD_SHARE, new Class[] { Activity.class,String.class});
							m.invoke(c.newInstance(), new Object[] { activity,jsonObj.toString() });
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (used) {
			try {
				Class c = Class.forName(INTERFACE_NAME);
				if (c != null) {
					Method m = c.getDeclaredMethod(METHOD_ON_ACTIVITY_RESULT, new Class[] { Activity.class, int.class, int.class, Intent.class });
					m.invoke(c.newInstance(), new Object[] { activity, requestCode, resultCode, data });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setSNSCallback(Activity activity, final Yodo1SNSPluginCallback callback) {
		if (used) {
			// Bound to the main looper, so onResult runs on the main thread whichever thread the
			// plugin sends from. A later call replaces this handler.
			snsHanlder = new Handler(activity.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {

					if (msg.obj != null) {
						try {
							// msg.what carries the result type and msg.obj a JSON string, and
							// absent fields default to -1 and "". For example, what 3 with
							// {"channelCode":2,"errorCode":2} gives onResult(3, 2, 2, ""), a
							// successful WeChat share by the callback constants. A non-JSON obj is
							// only printed, and no callback fires.
							JSONObject jsonObj = new JSONObject(msg.obj.toString());
							int type = msg.what;
							int channelCode = jsonObj.optInt("channelCode", -1);
							int errorCode = jsonObj.optInt("errorCode", -1);
							String desc = jsonObj.optString("msg", "");
							callback.onResult(type, channelCode, errorCode, desc);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						YLog.e("Yodo1SNSHelper", "callback message is null !!!");
					}

				}
			};
			try {
				Class c = Class.forName(INTERFACE_NAME);
				if (c != null) {
					Method m = c.getDeclaredMethod(METHOD_SHARE_CALLBACK, new Class[] { Handler.class });
					m.invoke(c.newInstance(), new Object[] { snsHanlder });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		if (used) {
			try {
				Class c = Class.forName(INTERFACE_NAME);
				if (c != null) {
					Method m = c.getDeclaredMethod(METHOD_ON_NEW_INTENT, new Class[] { Activity.class, Intent.class });
					m.invoke(c.newInstance(), new Object[] { activity, intent });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
