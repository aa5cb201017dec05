/*
 * Checks three helper features after each App.launch(): the loading dialog's hint and spinner, and
 * that hiding it clears its timer; decisions made from online parameters written straight into the
 * shared preferences file the helper reads; and the channel-specific minimum prices used in debug
 * IAP mode. Parameter keys follow a channel or feature prefix plus a version suffix, and each
 * parameter is read when the check runs, so a commit just before a call changes the next answer.
 */
package com.dradavex.singingmonsters.drateno.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.sdk.olgame.Sdk;
import com.dradavex.singingmonsters.drateno.Yodo1SDKHelper;
import com.dradavex.singingmonsters.full.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 19 and 20: the loading dialog, the online parameters' decisions, and the debug IAP prices. */
@RunWith(RobolectricTestRunner.class)
public class LoadingAndOnlineParamsTest {

	@Before
	public void launch() {
		App.launch();
	}

	@Test
	public void loadingDialogShowsWaitPercentThenHides() throws Exception {
		Yodo1SDKHelper.showLoadingDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Views are looked up by resource name through LoadingUtils.getResId, so a renamed layout
		// id fails here.
		TextView hint = (TextView) dialog.findViewById(LoadingUtils.getResId(dialog.getContext(), "drateno_4_olgame_loading_hint"));
		ImageView spin = (ImageView) dialog.findViewById(LoadingUtils.getResId(dialog.getContext(), "drateno_4_olgame_loading_anim_common"));
		assertTrue(spin.getAnimation() instanceof RotateAnimation);
		// The hint text is filled in later on the main looper, so this polls for up to five
		// seconds, idling the looper until the text appears.
		long end = System.currentTimeMillis() + 5000;
		while (hint.getText().length() == 0 && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// The expected format has exactly two trailing spaces after the percent sign.
		assertTrue(hint.getText().toString(), hint.getText().toString().matches("Please wait \\d+%  "));

		Yodo1SDKHelper.hideLoadingDialog();
		assertFalse(dialog.isShowing());
		// Hiding the dialog also sets the static timer to null, so no further hint updates are
		// scheduled.
		assertNull(LoadingUtils.timer);
	}

	@Test
	public void onlineParametersSwitchLevelAndInterval() {
		// Writing to this preferences file is how the test sets online parameters; each commit is
		// seen by the next helper call.
		SharedPreferences.Editor umeng = RuntimeEnvironment.getApplication()
				.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).edit();
		// With no key set, the answer is false.
		assertFalse(Yodo1SDKHelper.getInterstitialAdNeedLevel(99)); // unset
		umeng.putString("XIAOMI_InterstitialAd_needLevel_1_0", "5").commit();
		// The level check is inclusive: with a threshold of 5, level 4 is refused and level 5
		// passes.
		assertFalse(Yodo1SDKHelper.getInterstitialAdNeedLevel(4));
		assertTrue(Yodo1SDKHelper.getInterstitialAdNeedLevel(5));

		// The first ad call records its time; the second comes within the 5-minute interval, so
		// the last "time=" line logged ends in false.
		umeng.putString("XIAOMI_FullScreenAd_1_0", "on").putString("XIAOMI_FullScreenAdInterval_1_0", "5").commit();
		Yodo1SDKHelper.showYodo1InterstitialAd();
		ShadowLog.clear();
		Yodo1SDKHelper.showYodo1InterstitialAd(); // within 5 minutes of the last one
		String interval = "";
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Yodo1LogUtils")) {
			interval = log.msg.startsWith("time=") ? log.msg : interval;
		}
		assertEquals("time======================false", interval);

		umeng.putString("Iap_Push_Enable_1_0", "off").putString("Iap_Push_Enable_login_1_0", "on")
				.putString("Iap_Push_Enable_login_level_1_0", "3").putString("Iap_Push_Enable_login_interval_1_0", "30")
				.putString("Iap_Push_Enable_clickDiamond_1_0", "on").putString("Iap_Push_Enable_clickDiamond_level_1_0", "1")
				.putString("Iap_Push_Enable_clickDiamond_interval_1_0", "60")
				.putString("Iap_Push_Enable_currencyNotEnough_1_0", "on").putString("Iap_Push_Enable_currencyNotEnough_level_1_0", "2")
				.putString("Iap_Push_Enable_valuePacks_1_0", "on").commit();
		assertFalse(Yodo1SDKHelper.getIapOptimizationEnable());

		umeng.putString("Iap_Push_Enable_1_0", "on").commit();
		// The login check needs level 3 or more and a last time at least 30 minutes old: 0 passes,
		// 29 minutes ago does not.
		assertTrue(Yodo1SDKHelper.getIapOptimizationEnableLogin(3, 0));
		assertFalse(Yodo1SDKHelper.getIapOptimizationEnableLogin(2, 0));
		assertFalse(Yodo1SDKHelper.getIapOptimizationEnableLogin(3, System.currentTimeMillis() - 29 * 60 * 1000));
		// The click-diamond check needs level 1 or more; a true answer starts its 60-minute
		// interval, so the same call made again at once is false.
		assertFalse(Yodo1SDKHelper.getIapOptimizationEnableClickDiamond(0));
		assertTrue(Yodo1SDKHelper.getIapOptimizationEnableClickDiamond(1));
		assertFalse(Yodo1SDKHelper.getIapOptimizationEnableClickDiamond(1)); // the hour starts now
		assertFalse(Yodo1SDKHelper.getIapOptimizationEnableMarket(50)); // market unset
		assertTrue(Yodo1SDKHelper.getIapOptimizationEnableCurrencyNotEnough(2));
		// The currencyNotEnough check has no interval key set, so repeated calls stay true.
		assertTrue(Yodo1SDKHelper.getIapOptimizationEnableCurrencyNotEnough(2)); // no interval
		assertTrue(Yodo1SDKHelper.getIapOptimizationEnableValuePacks());
	}

	@Test
	public void debugPricesAreTheChannelsMinimum() throws Exception {
		Yodo1IapConst iap = Yodo1IapConst.getInstance();
		// Outside debug mode the price is returned unchanged.
		assertEquals(30.0, iap.getGameProductPrice(30.0), 0);
		iap.setDebugIapMode(true);
		try {
			// Channel codes are compared case-sensitively: "lenovo" and "Lenovo" get different
			// minimums.
			String[][] minimum = { { "UC", "0.01" }, { "91", "0.1" }, { "BAIDU", "1" }, { "lenovo", "0.1" }, { "Lenovo", "1" } };
			for (String[] channel : minimum) {
				Sdk.config("ChannelCode", channel[0]);
				// The channel code is the assertion message, so a failure names the channel;
				// Sdk.restore() in finally puts the channel config back.
				assertEquals(channel[0], Double.parseDouble(channel[1]), iap.getGameProductPrice(30.0), 0);
			}
		} finally {
			iap.setDebugIapMode(false);
			Sdk.restore();
		}
	}
}
