/*
 * Forwards each ad call to the ad adapter of the channel adapter that PlusFactory returns, so ads
 * come from whichever channel integration the factory resolves. All six methods follow the same
 * lookup chain and hand the activity both to the lookup and to the forwarded call; the class keeps
 * no state of its own.
 */
package com.drateno.sdk.olgame.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.drateno.sdk.olgame.adapter.AdNetAdapterBase;
import com.drateno.sdk.olgame.basic.PlusFactory;

public class AdNetAdapterPlus extends AdNetAdapterBase {

    /**
     * Nothing is cached: the channel adapter and its ad adapter are fetched again on every call,
     * and the true argument goes to getChannelAdapterBase as is.
     */
    @Override
    public void init(Activity activity) {
        PlusFactory.getInstance()
                .getChannelAdapterBase(activity, true)
                .getAdNetAdapterBase(activity).init(activity);
    }

    @Override
    public void showAppWallAd(Activity activity) {
        PlusFactory.getInstance()
                .getChannelAdapterBase(activity, true)
                .getAdNetAdapterBase(activity).showAppWallAd(activity);
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup containerView) {
        PlusFactory.getInstance()
                .getChannelAdapterBase(activity, true)
                .getAdNetAdapterBase(activity).showBannerAd(activity, containerView);
    }

    @Override
    public void showInterstitialAd(Activity activity) {
        PlusFactory.getInstance()
                .getChannelAdapterBase(activity, true)
                .getAdNetAdapterBase(activity).showInterstitialAd(activity);
    }

    @Override
    public void onStart(Activity activity) {
        PlusFactory.getInstance()
                .getChannelAdapterBase(activity, true)
                .getAdNetAdapterBase(activity).onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        PlusFactory.getInstance()
                .getChannelAdapterBase(activity, true)
                .getAdNetAdapterBase(activity).onStop(activity);
    }

}
