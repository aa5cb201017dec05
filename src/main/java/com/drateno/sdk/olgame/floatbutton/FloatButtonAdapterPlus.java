/*
 * Float-button adapter that keeps no state. Show and destroy each resolve the channel adapter
 * through PlusFactory, with the flag true, on every call. They forward the same arguments to that
 * adapter's float-button adapter.
 */
package com.drateno.sdk.olgame.floatbutton;

import android.app.Activity;

import com.drateno.sdk.olgame.adapter.FloatButtonAdapterBase;
import com.drateno.sdk.olgame.basic.PlusFactory;

public class FloatButtonAdapterPlus extends FloatButtonAdapterBase {

	@Override
	public void showFloatButton(Activity activity, boolean isAutoCloseFlotage) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getFloatButtonAdapterBase(activity).showFloatButton(activity, isAutoCloseFlotage);
	}

	@Override
	public void destoryFloatButton(Activity activity) {
		PlusFactory.getInstance().getChannelAdapterBase(activity, true).getFloatButtonAdapterBase(activity).destoryFloatButton(activity);
	}
}
