/*
 * One channel's adapters. The subclass returns each adapter's class and its channel name. This
 * base makes each adapter by reflection through its no-argument constructor on the first call to
 * its getter, then returns that same object. The getters are synchronized on the channel object,
 * so two threads get one adapter, and their Context arguments play no part in making it. It also
 * lays a drawable over a layout for logo screens.
 */
package com.drateno.sdk.olgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One channel: names its adapter classes, and makes each adapter once, on first use.
 */
public abstract class OLChannelAdapterBase {

	/**
	 * Each field stays null until its getter first succeeds; a failed make assigns nothing, so the
	 * next call tries again.
	 */
	private LoginAdapterBase loginAdapter;
	private BasicAdapterBase basicAdapter;
	private PayAdapterBase payAdapter;
	private CommunityAdapterBase communityAdapter;
	private FloatButtonAdapterBase floatButtonAdapter;
	private AdNetAdapterBase adNetAdapter;

	public abstract String a();

	public abstract Class<?> getLoginAdapterClass();

	public abstract Class<?> getBasicAdapterClass();

	public abstract Class<?> getPayAdapterClass();

	public abstract Class<?> getCommunityAdapterClass();

	public abstract Class<?> getFloatButtonAdapterClass();

	public abstract String getChannelName();

	/** Null: the channel has no ad network. */
	public Class<?> getAdNetAdapterClass() {
		return null;
	}

	public synchronized LoginAdapterBase getLoginAdapter(Context cx) {
		if (loginAdapter == null) {
			// A null class, or one without a public no-argument constructor, makes make throw
			// IllegalStateException out of this getter; a class of another type throws
			// ClassCastException at the cast.
			loginAdapter = (LoginAdapterBase) make(getLoginAdapterClass());
		}
		return loginAdapter;
	}

	public synchronized BasicAdapterBase getBasicAdapterBase(Context cx) {
		if (basicAdapter == null) {
			basicAdapter = (BasicAdapterBase) make(getBasicAdapterClass());
		}
		return basicAdapter;
	}

	public synchronized PayAdapterBase getPayAdapterBase(Context cx) {
		if (payAdapter == null) {
			payAdapter = (PayAdapterBase) make(getPayAdapterClass());
		}
		return payAdapter;
	}

	public synchronized CommunityAdapterBase getCommunityAdapterBase(Context cx) {
		if (communityAdapter == null) {
			communityAdapter = (CommunityAdapterBase) make(getCommunityAdapterClass());
		}
		return communityAdapter;
	}

	public synchronized FloatButtonAdapterBase getFloatButtonAdapterBase(Context cx) {
		if (floatButtonAdapter == null) {
			floatButtonAdapter = (FloatButtonAdapterBase) make(getFloatButtonAdapterClass());
		}
		return floatButtonAdapter;
	}

	public synchronized AdNetAdapterBase getAdNetAdapterBase(Context cx) {
		if (adNetAdapter == null) {
			Class<?> cls = getAdNetAdapterClass();
			// Only the ad adapter has a fallback: a null class gives the base class, which shows
			// no ads, where the other getters throw instead.
			adNetAdapter = cls == null ? new AdNetAdapterBase() : (AdNetAdapterBase) make(cls);
		}
		return adNetAdapter;
	}

	/** Shows the app's drawable of that name, when it has one, over mLayout. */
	public void showChannelLogo(Activity activity, FrameLayout mLayout, String name) {
		// getIdentifier gives 0 when the package has no drawable of that name.
		int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
		if (id != 0) {
			ImageView logo = new ImageView(activity);
			logo.setImageResource(id);
			// The logo fills the layout both ways and, being added last, draws above the layout's
			// earlier children.
			mLayout.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void showYodo1Logo(Activity activity, FrameLayout mLayout) {
		showChannelLogo(activity, mLayout, "drateno_logo");
	}

	/**
	 * Wraps any failure of newInstance, including a null class, in an unchecked exception that
	 * names the class.
	 */
	private static Object make(Class<?> cls) {
		try {
			return cls.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot make adapter " + cls, e);
		}
	}
}
