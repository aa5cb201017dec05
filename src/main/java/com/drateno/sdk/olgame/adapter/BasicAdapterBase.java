package com.drateno.sdk.olgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

/**
 * A channel's SDK start-up, activity lifecycle and exit. The lifecycle calls do nothing unless a
 * channel overrides them; exit shows no UI either (Telecom calls it before its own prompt): a
 * channel's override shows its exit prompt.
 */
public abstract class BasicAdapterBase {

	public abstract void initOnApplicationCreate(Context context);

	public abstract void initOnActivityResume(Activity activity);

	public void onCreate(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void destroy(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void exit(Activity activity, Yodo1OlGameExitListener listener) {
	}

	/** The SDK in use: the configured channel's name unless a channel picks one itself. */
	public String getUseSdkName(Context cx) {
		return OlGameSdkConfigUtils.getInstance().getChannelName(cx);
	}
}
