/*
 * A channel's floating button over the game, shown with an auto-close flag and later removed.
 */
package com.drateno.sdk.olgame.adapter;

import android.app.Activity;

public abstract class FloatButtonAdapterBase {

	public abstract void showFloatButton(Activity activity, boolean isAutoCloseFlotage);

	public abstract void destoryFloatButton(Activity activity);
}
