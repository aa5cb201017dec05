/*
 * Connects a native game layer to Android social features: the native methods report Facebook
 * login, post, friend and error outcomes back to native code, while the public Java methods start
 * Google Play Games, push notifications and a bound remote Facebook service. The constructor
 * stores the config and publishes the instance for getInstance(). setActivity must come before
 * initGooglePlay, initGooglePushNotifications and initCloudzilla, since each reads mActivity.
 * Facebook dialogs go through the remote service only while a connection exists and the service
 * has connected. onDestroy unbinds that service.
 */
package com.dradavex.hydra;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.cloudzilla.fb.IFacebookService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class HydraSocial {

  protected final Context mContext;
  protected final GLSurfaceView mSurface;
  protected final String APP_TAG;

  protected String mUid = "";
  protected String mFirstName = "";
  protected String mFullName = "";
  protected String mFbAppId;

  protected final HydraSocialConfig mConfig;

  /**
   * Non-null from initCloudzilla until stopCloudzilla, so isCloudzilla reports that a binding was
   * attempted, not that the service is usable.
   */
  private ServiceConnection mCloudzillaFacebookConnection;
  /**
   * Set only in onServiceConnected and cleared on disconnect or unbind, which is why callers check
   * it separately from isCloudzilla().
   */
  private IFacebookService mCloudzillaFacebookService;

  protected HydraSocialGooglePlayServices GPSHolder;
  protected HydraSocialGooglePushNotifications GPNHolder;

  private Activity mActivity;

  public HydraSocial(HydraSocialConfig config) {
    mConfig = config;
    mContext = config.context;
    mSurface = config.surface;
    APP_TAG = config.APP_TAG;

    // Each construction overwrites the static instance, so getInstance() returns the most recently
    // built object, or null before any.
    mSocial = this;
  }

  public native void init();

  public native void kill();

  public native void onFacebookReadyToAuth(String uid, String firstName, String fullName);

  public native void onFacebookDidLogin(String token);

  public native void onFacebookDidNotLogin();

  public native void onFacebookDidLogout();

  public native void onFacebookPostComplete(String post_id);

  public native void onFacebookError(String errorMessage);

  public native void onFacebookFriendsReadyToSync(String userList, String nameList);

  public static HydraSocial mSocial;

  public static HydraSocial getInstance() {
    return mSocial;
  }

  public void setActivity(Activity activity) {
    mActivity = activity;
  }

  public void onStart() {
    if (GPSHolder != null) {
      GPSHolder.onStart();
    }
  }

  public void onDestroy() {
    // Let's try to unbind from Cloudzilla service
    stopCloudzilla();
  }

  /**
   * Hands r to the surface's GL rendering thread so it runs alongside the renderer; without a
   * surface the work is lost.
   */
  public void queueEvent(Runnable r) {
    if (mSurface != null) {
      mSurface.queueEvent(r);
    }
    else {
      Log.w(APP_TAG, "HydraSocial: No surface set, Runnable will be dropped");
    }
  }

  public void initGooglePlay() {
    String app_id = "";
    try {
      // A missing package throws NameNotFoundException, and an app with no manifest meta-data has
      // a null metaData, so getString throws a NullPointerException; both land in the catch below
      // with the same message.
      ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
      app_id = ai.metaData.getString("com.google.android.gms.games.APP_ID");
      // GPSHolder stays null unless the app id is non-empty, and onStart() forwards only when it
      // is set.
      if (app_id != null && !app_id.isEmpty())
        GPSHolder = new HydraSocialGooglePlayServices(mContext, mActivity);
      else
        Log.e(APP_TAG, "Need to add com.google.android.gms.games.APP_ID metadata to manifest");
    } catch (Exception e) {
      Log.e(APP_TAG, "Need to add com.google.android.gms.games.APP_ID metadata to manifest");
    }
  }

  public void initGooglePushNotifications(String sender_id, String uuid) {
    GPNHolder = new HydraSocialGooglePushNotifications(this.mContext, this.mActivity, sender_id, uuid);
  }

  public void initCloudzilla() {
    mCloudzillaFacebookConnection = new ServiceConnection() {

      public void onServiceConnected(ComponentName className,
          IBinder service) {
        Log.d(APP_TAG, "FacebookService connected " + className);
        mCloudzillaFacebookService = IFacebookService.Stub.asInterface(service);

        // Asks the service about API version 1; the result is only logged and does not change any
        // state.
        int apiVersion = 1;
        try {
          int res = mCloudzillaFacebookService.isOnFacebook(apiVersion);
          Log.d(APP_TAG, String.format("isOnFacebook() returned %d for api version %d", res, apiVersion));
        } catch (Exception e) {
          Log.e(APP_TAG, "Error: ", e);
        }

      }

      public void onServiceDisconnected(ComponentName className) {
        Log.e(APP_TAG, "FacebookService has unexpectedly disconnected");
        mCloudzillaFacebookService = null;
      }
    };

    // Several matching services leave the last one's package on the intent; with none,
    // getPackage() stays null and binding is skipped by the short-circuit below.
    Intent i = new Intent("com.cloudzilla.fb.FacebookService.BIND");
    // Android 5.0 and later bind only explicit intents: name the package that serves the action.
    for (ResolveInfo service : mActivity.getPackageManager().queryIntentServices(i, 0)) {
      i.setPackage(service.serviceInfo.packageName);
    }

    boolean result = i.getPackage() != null && mActivity.bindService(i, mCloudzillaFacebookConnection, Context.BIND_AUTO_CREATE);
    if (result) {
      Log.d(APP_TAG, "Bound to Cloudzilla FacebookService");
    } else {
      Log.e(APP_TAG, "Failed to bind to Cloudzilla FacebookService");
    }
  }

  public void stopCloudzilla() {
    if (mActivity != null) {
      if (isCloudzilla()) {
        Log.d(APP_TAG, "Unbinding Cloudzilla Facebook Service ...");
        // Unbinding needs the same connection object passed to bindService, so the fields are
        // cleared only afterwards; the cleared connection makes a second call a no-op.
        mActivity.unbindService(mCloudzillaFacebookConnection);
        mCloudzillaFacebookConnection = null;
        mCloudzillaFacebookService = null;
      }
    }
  }

  protected boolean isCloudzilla() {
    return mCloudzillaFacebookConnection != null;
  }

  public void facebookInitWithAppID(String appId) {
    mFbAppId = appId;
  }

  private List<String> splitPermissions(String commaSeparatedPermissions) {
    // For example "email, user_likes" becomes [email, user_likes]; an empty string gives a single
    // empty entry, and the returned list is fixed-size.
    String[] permissionArray = commaSeparatedPermissions.split(",");

    for (int i = 0; i < permissionArray.length; i++) {
      permissionArray[i] = permissionArray[i].trim();
    }

    return Arrays.asList(permissionArray);
  }

  public void facebookAuthorize() {
    facebookAuthorize("");
  }

  /**
   * Permissions are only logged; no session is opened here.
   */
  public void facebookAuthorize(String permissions) {
    Log.d(APP_TAG, String.format("facebookAuthorize(%s)", permissions));
    acquireSession();

    try {
      if (isCloudzilla()) {
        Log.d(APP_TAG, "Attempting to open cloudzilla FB session");
      } 
    } catch (Exception e) {
      Log.e(APP_TAG, "Did not log in to Facebook. Publish permissions are not allowed to be specified at first login.\nEx: " + e.toString());
    }
  }

  private class SessionStatusCallback {}

  private void assignPublishPermissions(String commaSeparatedPermissions) {}

  private void acquireSession() {

    Log.d(APP_TAG, "acquireSession");
  }

  public void facebookLogout() {
    Log.d(APP_TAG, "facebookLogout");

    // Notifies native code of logout without clearing mUid, mFirstName or mFullName.
    onFacebookDidLogout();
  }

  public boolean facebookIsSessionValid() {

    return false;
  }

  public String facebookAccessToken() {

    return "";
  }

  public String facebookUid() {
    return mUid;
  }

  public String facebookFirstName() {
    return mFirstName;
  }

  public String facebookFullName() {
    return mFullName;
  }

  public void facebookSendAppRequest(String title, String message) {
    Log.d(APP_TAG, "facebookSendAppRequest");

    if (isCloudzilla()) {
      if (mCloudzillaFacebookService == null) {
        Log.e(APP_TAG, "Cloudzilla Facebook Service unavailable. Ignoring AppRequest...");
        return;
      }

      try {
        JSONObject params = new JSONObject();
        params.put("method", "apprequests");
        params.put("title", title);
        params.put("message", message);
        String paramsString = params.toString();
        // The service takes the dialog parameters as one JSON string.
        mCloudzillaFacebookService.ui(paramsString);
      }
      catch (Exception e) {
        Log.e(APP_TAG, "Error sending AppRequest: ", e);
      }
    }
    else {
      Bundle params = new Bundle();
      params.putString("title", title);
      params.putString("message", message);
    }
  }

  public void facebookPostToFeed(String link, String picture, String name, String caption, String description, String actions) {
    Log.d(APP_TAG, "facebookPostToFeed");
    // With first name Ana, "%name% scored 10" becomes "Ana scored 10"; while mFirstName is still
    // "" the placeholder is removed. A null name, caption or description throws
    // NullPointerException.
    if (name.indexOf("%name%") != -1) {
      name = name.replace("%name%", mFirstName);
    }
    if (caption.indexOf("%name%") != -1) {
      caption = caption.replace("%name%", mFirstName);
    }
    if (description.indexOf("%name%") != -1) {
      description = description.replace("%name%", mFirstName);
    }

    if (isCloudzilla()) {
      if (mCloudzillaFacebookService == null) {
        Log.e(APP_TAG, "Cloudzilla Facebook Service unavailable. Ignoring PostToFeed...");
        return;
      }

      try {
        JSONObject params = new JSONObject();
        params.put("method", "feed");
        params.put("link", link);
        params.put("picture", picture);
        params.put("name", name);
        params.put("caption", caption);
        params.put("description", description);
        params.put("actions", actions);
        String paramsString = params.toString();
        // A response that is not JSON throws JSONException, caught and logged below; native code
        // hears of success only when post_id is present.
        String response = mCloudzillaFacebookService.ui(paramsString);
        JSONObject responseJSON = new JSONObject(response);
        if (responseJSON.has("post_id")) {
          String postId = responseJSON.getString("post_id");
          onFacebookPostComplete(postId);
        }
      }
      catch (Exception e) {
        Log.e(APP_TAG, "Error sending PostToFeed: ", e);
      }
    }
    else {
      Bundle params = new Bundle();
      params.putString("link", link);
      params.putString("picture", picture);
      params.putString("name", name);
      params.putString("caption", caption);
      params.putString("description", description);
      params.putString("actions", actions);
    }
  }

  public void facebookRequestFriendIds() {

    Log.d(APP_TAG, "facebookRequestFriendIds");
  }

  public void facebookGraphRequest(String graphPath, String responseCallback) {}

  public void facebookPostAchievement(String achievement) {
    Log.d(APP_TAG, "facebookPostAchievement: " + achievement);
  }

  public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    Log.d(APP_TAG, "HydraSocial::authorizeCallback");
  }

  @SuppressWarnings("unused")
  private static Bundle decodeURL(String encoded) {
    Bundle params = new Bundle();
    if (encoded != null) {
      String array[] = encoded.split("&");
      for (String parameter : array) {
        String v[] = parameter.split("=");
        try {
          if (v.length == 2) {
            params.putString(URLDecoder.decode(v[0], "UTF-8"), URLDecoder.decode(v[1], "UTF-8"));
          }
          else if (v.length == 1) {
            params.putString(URLDecoder.decode(v[0], "UTF-8"), "");
          }
        } catch (UnsupportedEncodingException e) {}
      }
    }
    return params;
  }

}
