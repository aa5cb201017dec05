/*
 * Float-button adapter that does nothing on show or destroy and, unlike its community counterpart,
 * never delegates elsewhere.
 */
package com.drateno.sdk.olgame.floatbutton;

import android.app.Activity;

import com.drateno.sdk.olgame.adapter.FloatButtonAdapterBase;

public class FloatButtonAdapterTriple extends FloatButtonAdapterBase {

	@Override
	public void showFloatButton(Activity activity, boolean isAutoCloseFlotage) {
	
	}

	@Override
	public void destoryFloatButton(Activity activity) {
	
	}
}
