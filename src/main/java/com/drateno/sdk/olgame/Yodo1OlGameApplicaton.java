package com.drateno.sdk.olgame;

import android.app.Application;
import android.content.Context;

/**
 * The SDK's application. The game's own application need not extend it: Yodo1Interface.init keeps
 * the application context here all the same.
 */
public class Yodo1OlGameApplicaton extends Application {

	private static Context sContext;

	/** The application context, null before Yodo1Interface.init. */
	public static Context getContext() {
		return sContext;
	}

	static void setContext(Context context) {
		sContext = context.getApplicationContext();
	}
}
