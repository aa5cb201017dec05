/*
 * Drives the KTPlay part through the helper's static calls and checks what reaches the engine and
 * what is kept in the kt_reward_data preferences. Rewards from several dispatches are summed into
 * an encoded "tempdata" string; queryKtRewards decodes it, and reduceKtRewards subtracts from it.
 * When the stored string fails the tamper check, the static fileIsChanged flag is set and queries
 * answer all zeros, so the flag is cleared after each test and between the tampered cases.
 */
package com.dradavex.singingmonsters.drateno.ktplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradavex.singingmonsters.drateno.Yodo1SDKHelper;
import com.dradavex.singingmonsters.full.App;
import com.dradavex.singingmonsters.full.Engine;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 16: KTPlay through the engine's calls, and the reward store's tamper check. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1KtplayPackageTest {

	@Before
	public void launch() {
		App.launch();
	}

	/**
	 * fileIsChanged is static and is not cleared by App.launch(), so a tamper case would otherwise
	 * make every later query answer zeros.
	 */
	@After
	public void untamper() {
		Yodo1KtplayPackage.fileIsChanged = false;
	}

	/**
	 * Reads the same preferences file the reward store writes, so a test can inspect or overwrite
	 * "tempdata" directly.
	 */
	private static SharedPreferences store() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("kt_reward_data", Context.MODE_PRIVATE);
	}

	@Test
	public void showDismissStoresQueriesAndReducesRewards() {
		assertTrue(Yodo1SDKHelper.isShowKtButton());
		KTPlay.activityStatusChanged(true);
		assertEquals("KtPlayNotificationCallback(1)", Engine.await("KtPlayNotificationCallback("));
		assertTrue(Yodo1SDKHelper.isShowKTNotification());

		// The overlay is shown only after a user-center device login has finished, so the test
		// waits for its callback first.
		Yodo1SDKHelper.userCenterDeviceLogin(); // KTPlay signs in the user center's user
		Engine.await("connectUcenterByDrviceId(");
		Yodo1SDKHelper.showKT();
		ShadowLooper.idleMainLooper();
		assertTrue(KTPlay.isShowing());
		// Rewards of the same kind are summed across items and across dispatches: coins 4 + 6 + 5
		// = 15, diamonds 2, food 0.
		KTPlay.dispatchRewards(new ArrayList<KTRewardItem>(Arrays.asList(new KTRewardItem("coins", 4),
				new KTRewardItem("diamonds", 2), new KTRewardItem("coins", 6))));
		KTPlay.dispatchRewards(new ArrayList<KTRewardItem>(Arrays.asList(new KTRewardItem("coins", 5))));
		// The totals are stored encoded as capital letters only, not as readable JSON.
		assertTrue(store().getString("tempdata", "").matches("[A-Z]+"));
		assertEquals("{\"coins\":15,\"diamonds\":2,\"food\":0}", Yodo1SDKHelper.queryKtRewards());

		Yodo1SDKHelper.dismissKt();
		ShadowLooper.idleMainLooper();
		assertFalse(KTPlay.isShowing());
		// Dismissing the overlay sends the current totals to the engine as a JSON string inside
		// the call.
		assertEquals("KtRewardComplete(\"{\"coins\":15,\"diamonds\":2,\"food\":0}\")", Engine.await("KtRewardComplete("));

		// Subtracting more than is stored stops at zero: coins 15 - 20 gives 0, and diamonds 2 - 1
		// gives 1.
		Yodo1SDKHelper.reduceKtRewards(20, 1, 0);
		assertEquals("{\"coins\":0,\"diamonds\":1,\"food\":0}", Yodo1SDKHelper.queryKtRewards());
	}

	@Test
	public void tamperedRewardDataIsRefused() {
		String zeros = "{\"coins\":0,\"diamonds\":0,\"food\":0}";
		store().edit().putString("tempdata", "ABC").commit(); // seed not a number
		assertEquals(zeros, Yodo1SDKHelper.queryKtRewards());

		// The previous case left the flag set, so it is cleared here; otherwise this case would
		// pass only because of it.
		Yodo1KtplayPackage.fileIsChanged = false;
		store().edit().putString("tempdata", "YYYYYYMI").commit(); // 1,1,1 under seed 40, out of 17..33
		assertEquals(zeros, Yodo1SDKHelper.queryKtRewards());

		Yodo1KtplayPackage.fileIsChanged = false;
		store().edit().putString("tempdata", "FFFFKI").commit(); // 2 with lengths 2,2,2 under seed 20
		assertEquals(zeros, Yodo1SDKHelper.queryKtRewards());
	}
}
