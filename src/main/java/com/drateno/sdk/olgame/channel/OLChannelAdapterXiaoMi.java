/*
 * Binds the xiaomi channel to its login, basic, pay, community and float-button adapter classes.
 * Each getter returns a Class object rather than an instance, so building the adapters is left to
 * whatever code reads these classes.
 */
package com.drateno.sdk.olgame.channel;

import com.drateno.sdk.olgame.adapter.OLChannelAdapterBase;
import com.drateno.sdk.olgame.basic.BasicAdapterXiaoMi;
import com.drateno.sdk.olgame.community.CommunityAdapterXiaoMi;
import com.drateno.sdk.olgame.floatbutton.FloatButtonAdapterXiaoMi;
import com.drateno.sdk.olgame.login.LoginAdapterXiaoMi;
import com.drateno.sdk.olgame.pay.PayAdapterXiaoMi;

public class OLChannelAdapterXiaoMi extends OLChannelAdapterBase {

    @Override
    public String a() {
        return null;
    }

    @Override
    public Class<?> getLoginAdapterClass() {
        return LoginAdapterXiaoMi.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterXiaoMi.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterXiaoMi.class;
    }

    @Override
    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterXiaoMi.class;
    }

    @Override
    public Class<?> getFloatButtonAdapterClass() {
        return FloatButtonAdapterXiaoMi.class;
    }

    @Override
    public String getChannelName() {
        // Constant lower-case key returned on every call; it differs from the names the other
        // channel adapters here return.
        return "xiaomi";
    }
}
