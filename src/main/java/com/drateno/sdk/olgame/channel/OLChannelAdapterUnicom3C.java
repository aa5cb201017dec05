/*
 * Binds the unicom3c channel to its login, basic, pay, community and float-button adapter classes.
 * Each getter returns a Class object rather than an instance, so building the adapters is left to
 * whatever code reads these classes.
 */
package com.drateno.sdk.olgame.channel;

import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.basic.BasicAdapterUnicom3C;
import com.drateno.sdk.olgame.community.CommunityAdapterUnicom3C;
import com.drateno.sdk.olgame.floatbutton.FloatButtonAdapterUnicom3C;
import com.drateno.sdk.olgame.login.LoginAdapterUnicom3C;
import com.drateno.sdk.olgame.pay.PayAdapterUnicom3C;

public class OLChannelAdapterUnicom3C extends OLChannelAdapterBase {

    @Override
    public String a() {
        return null;
    }

    @Override
    public Class<?> getLoginAdapterClass() {
        return LoginAdapterUnicom3C.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterUnicom3C.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterUnicom3C.class;
    }

    @Override
    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterUnicom3C.class;
    }

    @Override
    public Class<?> getFloatButtonAdapterClass() {
        return FloatButtonAdapterUnicom3C.class;
    }

    @Override
    public String getChannelName() {
        // Constant lower-case key returned on every call; it differs from the names the other
        // channel adapters here return.
        return "unicom3c";
    }
}
