/*
 * Java side of the native "monsters" library. The static initializer loads the library, native
 * methods carry game lifecycle, input and store calls, and the static mLib holds the most recently
 * constructed instance. Dialog requests hop to the UI thread with getActivity().runOnUiThread and
 * a cast to MyActivity, while pause and resume requests go through the inherited queueEvent.
 * Store-flavour checks read boolean fields of MyConsts by name. The nested StoreVerifier validates
 * purchases by form-POSTing them to a verify.php path under the native auth URL and reading a
 * boolean reply.
 */
package com.dradavex.singingmonsters.full;

import android.content.SharedPreferences;
import android.util.Log;

import com.dradavex.hydra.HydraConfig;
import com.dradavex.hydra.HydraGame;
import com.dradavex.hydrastore.HydraStore;
import com.dradavex.hydrastore.IStoreVerifier;
import com.dradavex.store.StoreManager;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyLib extends HydraGame {
	public final static String LIB_NAME = "monsters";

	public final static String APP_TAG = "lib" + LIB_NAME;
	public final static String APP_NAME = "com.dradavex.singingmonsters";
	public final static int MAX_SOUNDS = 0;
	public final static int MAX_CACHED_SOUNDS = 1;

	public static final float TARGET_WIDTH = 480.0f;
	public static final float TARGET_HEIGHT = 320.0f;

	protected static final String KEY_FACTORY_ALGORITHM = "RSA";
	protected static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	static {
		// Runs when the class is initialised, before any native method can be called; if loading
		// fails, an UnsatisfiedLinkError is thrown.
		System.loadLibrary(LIB_NAME);
	}

	private HydraStore mStore = null;

	public native void init(String path, int num_sounds, int num_cached_sounds, float target_w, float target_h);

	public native void initGL();

	public native boolean isJniInititalized();

	public native void tick();

	public native void kill();

	public native void pause(boolean p);

	public native void touchDown(float x, float y);

	public native void touchMove(float x, float y);

	public native void touchUp(float x, float y);

	public native void touchState(float[] x, float[] y);

	public native void accel(float x, float y, float z);

	public native void facebookRequestReceived(long BBBID, long islandID, String userName, String sender);

	public native void torchRequestReceived(long BBBID, long islandID, String userName);

	public static native void purchaseResponse(boolean success, String id, int bundleCnt);

	public static native boolean itemAlreadyPurchased(String itemID, int pageID);

	public static native void sdkLogin(String userId, String userToken);

	public static native void setAndroidAdLoaded(boolean loaded);

	public static native void followTwitterAcct(boolean success);

	private static MyLib mLib;

	/**
	 * Returns null until the first construction has finished; mLib is assigned only after init()
	 * returns.
	 */
	public static MyLib getInstance() {
		return mLib;
	}

	public MyLib(HydraConfig config) {
		super(config);
		init();
		mLib = this;

		if (!isAmazon()) {
			if (isDrateno()) {
				Log.d("libmonsters", "isDrateno()" + isDrateno());
			} else {
			
			// Runs only when neither isAmazon() nor isDrateno() is true. It overwrites three
			// "store.google" keys on every construction and commits synchronously.
			SharedPreferences settings = config.context.getSharedPreferences("store.google", 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("v",
				"000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
			editor.putString("3",
				"0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
			editor.putString("b",
				"0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
			editor.commit();
			}
		}

		// Built for every store flavour, including Amazon and Drateno.
		mStore = new HydraStore(new StoreVerifier(this), new StoreManager(config.context, config.activity));
	}

	public void destroy() {
		if (mStore != null) {
			mStore.destroy();
		}
	}

	public void resume() {
		if (mStore != null) {
			mStore.getUser();
		}
	}

	public void logFlurryEvent(String eventType, String id, String extra) {
	}

	public void destroyAd() {
		BBBAdView.destroyAd();
	}

	public void showAd() {
		BBBAdView.showAd();
	}

	public void loadAd(int mask) {
		BBBAdView.loadAd(mask);
	}

	public void followUsOnTwitter(String twitterName, String responseMessage) {
		Log.d("libmonsters", "Follow on Twitter : " + twitterName);
		Log.d("libmonsters", "Response Message : " + responseMessage);
	}

	public void updateTwitterStatus(String message) {
		Log.d("libmonsters", "Tweet Message : " + message);
	}

	public void pauseGame() {
		// Sequence to call on pause
		Log.d("libmonsters", "MyLib::pauseGame()");
		// This acts on the static mLib, whereas resumeGame acts on this instance.
		mLib.pause(true);
		mLib.pauseAllSounds();
		mLib.pauseMusic();
	}

	public void resumeGame() {
		// Sequence to call on resume
		Log.d("libmonsters", "MyLib::resumeGame()");
		pause(false);
		resumeAllSounds();
		resumeMusic();
	}

	public void requestPauseGame() {
		Log.d("libmonsters", "MyLib::requestPauseGame()");
		// The pause does not run on the caller's thread; it runs when the inherited queue
		// processes it.
		queueEvent(new Runnable() {
			public void run() {
				pauseGame();
			}
		});
	}

	public void requestResumeGame() {
		Log.d("libmonsters", "MyLib::requestResumeGame()");
		queueEvent(new Runnable() {
			public void run() {
				resumeGame();
			}
		});
	}

	public boolean isAmazon() {
		// Each flavour check reads a static boolean field of MyConsts by name through the
		// inherited getStaticBooleanField.
		return getStaticBooleanField(MyConsts.class, "AMAZON_STORE");
	}

	public boolean isKDDI() {
		return getStaticBooleanField(MyConsts.class, "KDDI_STORE");
	}

	public boolean isSamsung() {
		return getStaticBooleanField(MyConsts.class, "SAMSUNG_STORE");
	}

	public boolean isWildTang() {
		return getStaticBooleanField(MyConsts.class, "WILDTANG_STORE");
	}

	public boolean isNook() {
		return getStaticBooleanField(MyConsts.class, "NOOK_STORE");
	}

	public boolean isPlayPhone() {
		// True only if both the SDK flag and the store flag are set.
		return playPhoneTracking() && playPhoneStore();
	}

	public boolean playPhoneTracking() {
		return getStaticBooleanField(MyConsts.class, "PLAYPHONE_SDK");
	}

	public boolean playPhoneStore() {
		return getStaticBooleanField(MyConsts.class, "PLAYPHONE_STORE");
	}

	public boolean isCloudzilla() {
		return getStaticBooleanField(MyConsts.class, "CLOUDZILLA_STORE");
	}

	public boolean isDrateno() {
		return getStaticBooleanField(MyConsts.class, "DRATENO_STORE");
	}

	public void requestShutdown() {
		// The cast throws ClassCastException if the activity is not a MyActivity.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				((MyActivity) getActivity()).shutdown();
			}
		});
	}

	public void showExitDialog() {

		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				((MyActivity) getActivity()).showExitDialog();
			}
		});
	}

	public void sendRequestDialog(long bbbid, long islandId, String userName, String type) {
		System.out.print("*** FRG Type: " + type);

		// JSON is built by concatenation, and only the user name is escaped, through
		// JSONObject.quote. A type of "breeding" gives RequestType 2 and any other type gives 0;
		// torch requests use 1. Example: 42, 7, "A", "breeding" gives
		// {"RequestType":"2","BBBId":"42","IslandId":"7","Username":"A"}.
		final String data = "{\"RequestType\":\"" + (type.equals("breeding") ? 2 : 0) + "\",\"BBBId\":\"" + bbbid
				+ "\",\"IslandId\":\"" + islandId + "\",\"Username\":" + JSONObject.quote(userName) + "}";

		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				((MyActivity) getActivity()).sendRequestDialog(data);
			}
		});
	}

	public void sendTorchRequestDialog(long bbbid, long islandId, String userName) {
		final String data = "{\"RequestType\":\"1\",\"BBBId\":\"" + bbbid + "\",\"IslandId\":\"" + islandId
				+ "\",\"Username\":" + JSONObject.quote(userName) + "}";

		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				((MyActivity) getActivity()).sendTorchRequestDialog(data);
			}
		});
	}

	public void handleFacebookRequests() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				((MyActivity) getActivity()).handleFacebookRequests();
			}
		});

	}

	// Verifies purchases by posting them to the game's verification service
	private static class StoreVerifier implements IStoreVerifier {

		private MyLib lib_;

		StoreVerifier(MyLib lib) {
			this.lib_ = lib;
		}

		/**
		 * Builds key=value pairs joined by &, with values URL-encoded and keys left raw, in
		 * HashMap order, which is unspecified. It returns the response lines joined without
		 * newlines, or null on any exception. If encoding fails, the pair is left as "key=" with
		 * no value.
		 */
		protected static Object postToURL(String url, HashMap<String, String> theParams) {
			StringBuffer contentBuffer = new StringBuffer();
			boolean isFirst = true;

			String urlParameters = new String();

			for (Map.Entry<String, String> e : theParams.entrySet()) {
				Log.v(APP_TAG, "Key = " + (String) e.getKey() + ", Value = " + (String) e.getValue());

				if (!isFirst) {
					urlParameters += "&";
				}

				isFirst = false;

				urlParameters += (String) e.getKey() + "=";

				try {
					urlParameters += URLEncoder.encode(e.getValue(), "UTF-8");
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}

			try {
				URL tempUrl = new URL(url);

				Log.v(APP_TAG, "Purchase URL: " + url);

				// create a url connection object
				HttpURLConnection connection = (HttpURLConnection) tempUrl.openConnection();

				// Add some options
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setInstanceFollowRedirects(false);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("charset", "utf-8");
				connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
				connection.setRequestProperty("Accept", "[star]/[star]");
				// The length is taken from the default charset bytes while writeBytes sends one
				// byte per char; the two agree because URL-encoded text is ASCII.
				connection.setRequestProperty("Content-Length", "" + Integer.toString(urlParameters.getBytes().length));

				connection.setUseCaches(false);

				// Send request
				DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

				Log.v(APP_TAG, "Purchase Parameters: " + urlParameters);

				wr.writeBytes(urlParameters);

				wr.flush();
				wr.close();

				// HttpURLConnection throws here on an HTTP error status, and the catch below then
				// returns null.
				BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line;

				while ((line = rd.readLine()) != null) {
					contentBuffer.append(line);
				}

				rd.close();

				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			// return result
			return contentBuffer.toString();
		}

		public HydraStore.ResponseCode validate(HashMap<String, String> params) {
			HydraStore.ResponseCode response;
			// A user id of "0" means no one is logged in, so the method returns
			// RESULT_INVALID_USER without any network call.
			if (this.lib_.getUserID().equals("0")) {
				// User ID not set yet; delay calling the service until
				// someone logs in
				Log.d(APP_TAG, "Warning: user ID is 0. Delaying purchase validation ...");
				response = HydraStore.ResponseCode.RESULT_INVALID_USER;
			} else {
				// These entries are added to the caller's map itself.
				params.put("userid", this.lib_.getUserID());
				params.put("deviceid", this.lib_.getMACAddress());
				params.put("userid", this.lib_.getUserID());
				params.put("country", MyLib.GetCurrentLocaleCountry());
				params.put("lang", MyLib.GetCurrentLocaleLanguage());

				Object resultObj = postToURL(getUrl(), params);

				if (resultObj == null) {
					response = HydraStore.ResponseCode.RESULT_NULL_CONTENT;
				} else {
					// Boolean.parseBoolean returns true only for "true", ignoring case, so an
					// empty body, a JSON body or any other text gives RESULT_FAILED.
					boolean validated = Boolean.parseBoolean(resultObj.toString());
					response = validated ? HydraStore.ResponseCode.RESULT_SUCCESS
							: HydraStore.ResponseCode.RESULT_FAILED;
				}
			}

			return response;
		}

		public String getPayload() {
			// These flavours get the bare user id as the payload; all others get it wrapped as an
			// unquoted JSON number, e.g. {"userid":12345}.
			if (this.lib_.isAmazon() || this.lib_.isKDDI() || this.lib_.isNook() || this.lib_.isSamsung()
					|| this.lib_.isPlayPhone()) {
				return this.lib_.getUserID();
			} else {
				return "{\"userid\":" + this.lib_.getUserID() + "}";
			}
		}

		public String getGamerId() {
			return this.lib_.getUserID();
		}

		private String getUrl() {
			// The path is appended directly to getAuthURL(), so that URL must end with a
			// separator.
			String request = this.lib_.isAmazon() ? new String(this.lib_.getAuthURL()
					+ "purchases/amazon/my_singing_monsters/verify.php") : new String(this.lib_.getAuthURL()
					+ "purchases/android/my_singing_monsters/verify.php");

			return request;
		}
	}

	private native String getUserID();

	private native String getAuthURL();
}
