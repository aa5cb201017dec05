/*
 * Binds the triple channel to its login, basic, pay, community and float-button adapter classes,
 * each returned as a Class object, and names the channel with a fixed key. Its logo override keeps
 * the base behaviour.
 */
package com.drateno.sdk.olgame.channel;

import android.app.Activity;
import android.widget.FrameLayout;

import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.basic.BasicAdapterTriple;
import com.drateno.sdk.olgame.community.CommunityAdapterTriple;
import com.drateno.sdk.olgame.floatbutton.FloatButtonAdapterTriple;
import com.drateno.sdk.olgame.login.LoginAdapterTriple;
import com.drateno.sdk.olgame.pay.PayAdapterTriple;

public class OLChannelAdapterTriple extends OLChannelAdapterBase {

    @Override
    public String a() {
        return null;
    }

    @Override
    public Class<?> getLoginAdapterClass() {
        return LoginAdapterTriple.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterTriple.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterTriple.class;
    }

    @Override
    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterTriple.class;
    }

    @Override
    public Class<?> getFloatButtonAdapterClass() {
        return FloatButtonAdapterTriple.class;
    }

    @Override
    public String getChannelName() {
        return "triple";
    }

    @Override
    public void showChannelLogo(Activity activity, FrameLayout mLayout, String name) {
        // Passes all three arguments on unchanged, so the result matches the base class exactly;
        // editing this method changes the logo only for this channel.
        super.showChannelLogo(activity, mLayout, name);
    }
}
