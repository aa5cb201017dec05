/*
 * Logs application creation and initializes the SDK interface when the process starts, before any
 * activity.
 */
package com.dradavex.singingmonsters.full;

import android.app.Application;
import android.util.Log;

import com.drateno.sdk.olgame.Yodo1Interface;

public class MyApplication extends Application
{
	@Override
	public void onCreate() 
	{
    	Log.d("libmonsters", "Application (" + this + ") Created ...\n");

		Yodo1Interface.init(this);
	}
}
