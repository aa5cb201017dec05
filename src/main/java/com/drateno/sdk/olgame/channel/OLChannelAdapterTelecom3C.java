/*
 * Binds the telecom3c channel to its login, basic, pay, community and float-button adapter
 * classes. Each getter returns a Class object rather than an instance, so building the adapters is
 * left to whatever code reads these classes.
 */
package com.drateno.sdk.olgame.channel;

import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.basic.BasicAdapterTelecom3C;
import com.drateno.sdk.olgame.community.CommunityAdapterTelecom3C;
import com.drateno.sdk.olgame.floatbutton.FloatButtonAdapterTelecom3C;
import com.drateno.sdk.olgame.login.LoginAdapterTelecom3C;
import com.drateno.sdk.olgame.pay.PayAdapterTelecom3C;

public class OLChannelAdapterTelecom3C extends OLChannelAdapterBase {

    @Override
    public String a() {
        return null;
    }

    @Override
    public Class<?> getLoginAdapterClass() {
        return LoginAdapterTelecom3C.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterTelecom3C.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterTelecom3C.class;
    }

    @Override
    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterTelecom3C.class;
    }

    @Override
    public Class<?> getFloatButtonAdapterClass() {
        return FloatButtonAdapterTelecom3C.class;
    }

    @Override
    public String getChannelName() {
        // Constant lower-case key returned on every call; it differs from the names the other
        // channel adapters here return.
        return "telecom3c";
    }
}
