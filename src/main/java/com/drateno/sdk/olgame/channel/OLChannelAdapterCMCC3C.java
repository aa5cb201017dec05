/*
 * Binds the cmcc3c channel to its login, basic, pay, community and float-button adapter classes.
 * Each getter hands back a Class object, not an instance, so creating the adapters is left to
 * whatever code reads these classes.
 */
package com.drateno.sdk.olgame.channel;

import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.basic.BasicAdapterCMCC3C;
import com.drateno.sdk.olgame.community.CommunityAdapterCMCC3C;
import com.drateno.sdk.olgame.floatbutton.FloatButtonAdapterCMCC3C;
import com.drateno.sdk.olgame.login.LoginAdapterCMCC3C;
import com.drateno.sdk.olgame.pay.PayAdapterCMCC3C;

public class OLChannelAdapterCMCC3C extends OLChannelAdapterBase {

    @Override
    public String a() {
        return null;
    }

    @Override
    public Class<?> getLoginAdapterClass() {
        return LoginAdapterCMCC3C.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterCMCC3C.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterCMCC3C.class;
    }

    @Override
    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterCMCC3C.class;
    }

    @Override
    public Class<?> getFloatButtonAdapterClass() {
        return FloatButtonAdapterCMCC3C.class;
    }

    @Override
    public String getChannelName() {
        // Constant lower-case key returned on every call; it differs from the names returned by
        // the other channel adapters here.
        return "cmcc3c";
    }
}
