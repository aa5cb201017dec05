/*
 * Binds the tripleplus channel to its adapter classes and, unlike the other channel adapters here,
 * also names an ad-network adapter class. Both logo methods skip the base behaviour and forward to
 * whichever channel adapter PlusFactory returns for the activity, so the logo shown depends on
 * that factory's choice.
 */
package com.drateno.sdk.olgame.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.drateno.sdk.olgame.ad.AdNetAdapterPlus;
import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.basic.BasicAdapterPlus;
import com.drateno.sdk.olgame.basic.PlusConfig;
import com.drateno.sdk.olgame.basic.PlusFactory;
import com.drateno.sdk.olgame.community.CommunityAdapterPlus;
import com.drateno.sdk.olgame.floatbutton.FloatButtonAdapterPlus;
import com.drateno.sdk.olgame.login.LoginAdapterPlus;
import com.drateno.sdk.olgame.pay.PayAdapterPlus;

public class OLChannelAdapterPlus extends OLChannelAdapterBase {

    @Override
    public Class<?> getAdNetAdapterClass(){
        return AdNetAdapterPlus.class;
    }

    @Override
    public String a() {
        return null;
    }

    @Override
    public Class<?> getLoginAdapterClass() {
        return LoginAdapterPlus.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterPlus.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterPlus.class;
    }

    @Override
    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterPlus.class;
    }

    @Override
    public Class<?> getFloatButtonAdapterClass() {
        return FloatButtonAdapterPlus.class;
    }

    @Override
    public String getChannelName() {
        return "tripleplus";
    }

    @Override
    public void showChannelLogo(Activity activity, FrameLayout mLayout, String name) {
        String sdkName = PlusConfig.SDK_CODE;
        // TextUtils.isEmpty is true for both null and an empty string, so either value falls back
        // to the channel's own name, tripleplus.
        if (TextUtils.isEmpty(sdkName)) {
            sdkName = "tripleplus";
        }
        // Delegates to the PlusFactory adapter instead of super, so the logo shown is the one that
        // adapter provides; with no adapter (code unset or unmatched) no logo is shown.
        OLChannelAdapterBase adapter = PlusFactory.getInstance().getChannelAdapterBase(activity, true);
        if (adapter != null) {
            adapter.showChannelLogo(activity, mLayout, sdkName);
        }
    }
    @Override
    public void showYodo1Logo(Activity activity, FrameLayout mLayout){
        // Looked up afresh through the factory singleton on each call, with the same flag as in
        // showChannelLogo; a null result leaves the layout untouched.
        OLChannelAdapterBase adapter = PlusFactory.getInstance().getChannelAdapterBase(activity, true);
        if (adapter != null) {
            adapter.showYodo1Logo(activity, mLayout);
        }
    }
}
