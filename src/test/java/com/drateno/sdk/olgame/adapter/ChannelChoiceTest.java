/*
 * Checks how ChannelAdapterFactory, PlusFactory and TriFactory pick channel adapters from the SDK
 * config and the SIM operator. The channel helper sets ChannelName and clears the factory
 * singleton through Sdk.newChannel, so the next getInstance() chooses again from the new config.
 * Sdk.restore in tearDown puts back both the config and the original factory. Operator codes are
 * set on the shadow TelephonyManager, and the tests read which adapter class each code yields.
 */
package com.drateno.sdk.olgame.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.drateno.sdk.olgame.Sdk;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.basic.PlusFactory;
import com.drateno.sdk.olgame.basic.TriFactory;
import com.drateno.sdk.olgame.channel.OLChannelAdapterCMCC3C;
import com.drateno.sdk.olgame.channel.OLChannelAdapterPlus;
import com.drateno.sdk.olgame.channel.OLChannelAdapterTelecom3C;
import com.drateno.sdk.olgame.channel.OLChannelAdapterTriple;
import com.drateno.sdk.olgame.channel.OLChannelAdapterUnicom3C;
import com.drateno.sdk.olgame.channel.OLChannelAdapterXiaoMi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelChoiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		Sdk.restore();
	}

	private OLChannelAdapterBase channel(String name) throws Exception {
		// Setting the config alone is not enough, because the factory keeps the adapter it has
		// already chosen.
		Sdk.config("ChannelName", name);
		Sdk.newChannel();
		return ChannelAdapterFactory.getInstance().getChannelAdapter(app);
	}

	private void operator(String mccMnc) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(mccMnc);
	}

	@Test
	public void factoryTakesTheConfiguredChannelOnce() throws Exception {
		// Before any change, the factory gives OLChannelAdapterXiaoMi.
		assertTrue(ChannelAdapterFactory.getInstance().getChannelAdapter(app) instanceof OLChannelAdapterXiaoMi);
		OLChannelAdapterBase plus = channel("tripleplus");
		assertTrue(plus instanceof OLChannelAdapterPlus);
		Sdk.config("ChannelName", "telecom3c");
		// The config changed but no new channel was asked for, so the same Plus instance comes
		// back.
		assertSame(plus, ChannelAdapterFactory.getInstance().getChannelAdapter(app));
		assertTrue(channel("telecom3c") instanceof OLChannelAdapterTelecom3C);
		// An unknown channel name yields null, not a default adapter.
		assertNull(channel("nochannel"));
		// The Plus adapter supplies a subclass of AdNetAdapterBase, while XiaoMi supplies the base
		// class itself.
		assertTrue(plus.getAdNetAdapterBase(app).getClass() != AdNetAdapterBase.class);
		assertSame(AdNetAdapterBase.class, channel("xiaomi").getAdNetAdapterBase(app).getClass());
	}

	@Test
	public void plusUsesItsChannelOrTheCarriers() {
		PlusFactory plus = PlusFactory.getInstance();
		assertTrue(plus.getUseChannelAdapterBySDKCode(app, "xiaomi") instanceof OLChannelAdapterXiaoMi);
		// With true, getChannelAdapterBase returns the same instance as the SDK-code lookup; with
		// false it returns the triple adapter, the same one getTripleAdapter gives.
		assertSame(plus.getUseChannelAdapterBySDKCode(app, "xiaomi"), plus.getChannelAdapterBase(app, true));
		assertTrue(plus.getChannelAdapterBase(app, false) instanceof OLChannelAdapterTriple);
		assertSame(plus.getTripleAdapter(app), plus.getChannelAdapterBase(app, false));
	}

	@Test
	public void tripleTakesTheSimsCarrier() {
		// 46000 maps to CMCC3C, 46001 to Unicom3C and 46011 to Telecom3C, while 310260 matches
		// none and gives null.
		operator("46000");
		assertTrue(TriFactory.getInstance().getUseChannelAdapter(app) instanceof OLChannelAdapterCMCC3C);
		operator("46001");
		assertTrue(TriFactory.getInstance().getUseChannelAdapter(app) instanceof OLChannelAdapterUnicom3C);
		operator("46011");
		assertTrue(TriFactory.getInstance().getUseChannelAdapter(app) instanceof OLChannelAdapterTelecom3C);
		operator("310260");
		assertNull(TriFactory.getInstance().getUseChannelAdapter(app));
	}

	@Test
	public void channelLoginOnlyWithAChannelSdk() throws Exception {
		channel("triple");
		operator("46000");
		// The triple channel reports the carrier's code, cmcc3c here, yet it offers no channel
		// login.
		assertEquals("cmcc3c", Yodo1Utils.getChannelCode(app));
		assertFalse(Yodo1Utils.isSupportChannelLogin(app));
		channel("tripleplus");
		// tripleplus supports channel login until plus_sdkCode is set to unicom3c.
		assertTrue(Yodo1Utils.isSupportChannelLogin(app));
		Sdk.config("plus_sdkCode", "unicom3c");
		assertFalse(Yodo1Utils.isSupportChannelLogin(app));
	}
}
