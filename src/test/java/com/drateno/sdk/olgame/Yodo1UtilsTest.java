/*
 * Exercises Yodo1Utils helpers against Robolectric shadows: loading and progress dialogs, a
 * screenshot file, external-storage state, app and config values, device identifiers and the local
 * IP, plus the override of appkey and region. Values the helpers read from the system are set on
 * the shadows first, so each assertion compares against what the test put there. The progress
 * dialog advances through posted work, which Sdk.await drives by idling the main looper between
 * polls. After each test the appkey and region overrides are set to null, and Sdk.restore undoes
 * any config or channel change.
 */
package com.drateno.sdk.olgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.drateno.MySingingMonsters.mi.R;
import com.drateno.sdk.olgame.bean.GameInfo;
import com.drateno.sdk.olgame.callback.Yodo1ProgressListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class Yodo1UtilsTest {

	@After
	public void tearDown() throws Exception {
		OlGameSdkConfigUtils.getInstance().setUserCenterAppkey(null);
		OlGameSdkConfigUtils.getInstance().setRegionCode(null);
		Sdk.restore();
	}

	@Test
	public void utilitiesGiveTheDeviceAndAppFactsAndFiles() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = Sdk.activity();

		Yodo1Utils.showLoadingBar(activity);
		// ShadowDialog tracks the last dialog shown, which here is the loading bar.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.drateno_4_olgame_loading_anim_common));
		Yodo1Utils.hideLoadingBar(activity);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		final BlockingQueue<Integer> done = new ArrayBlockingQueue<Integer>(100);
		// Only progress 100 is queued, so Sdk.await returns once the bar completes.
		Yodo1Utils.showProgressLoadingBar(activity, 200, new Yodo1ProgressListener() {
			public void onProgress(int progress) {
				if (progress == 100) {
					done.add(progress);
				}
			}
		});
		// The hint view is looked up before waiting, while the progress dialog is still the latest
		// one.
		TextView hint = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.drateno_4_olgame_loading_hint);
		Sdk.await(done);
		assertEquals("Please wait 100%", hint.getText().toString());
		// At 100% the progress dialog is expected to be dismissed as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The directory and the file name are passed separately; the file is expected under
		// cache/shots, and its path is returned.
		File shot = new File(Yodo1Utils.getScreenshot(activity, app.getCacheDir() + "/shots", "s.png"));
		assertEquals(new File(app.getCacheDir(), "shots/s.png"), shot);
		// A non-empty file shows that an image was actually written.
		assertTrue(shot.length() > 0);

		// With storage removed, the path is the empty string rather than null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("", Yodo1Utils.getSDCardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Yodo1Utils.getSDCardPath());

		assertEquals("Monsters", Yodo1Utils.getAppName(app));
		assertEquals("1", Yodo1Utils.getAppVersion(app));
		// ChannelCode is read from the SDK config through getConfigParameter.
		assertEquals("XIAOMI", Yodo1Utils.getConfigParameter("ChannelCode"));

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		// The MAC is expected to come from the WifiManager's connection info, which is set here.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("02:11:22:33:44:55", Yodo1Utils.getMAC(activity));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
		assertEquals("860000000000017", Yodo1Utils.getIMEI(activity));
		// The expected IP depends on the machine running the test: with a non-loopback IPv4
		// interface, the result must be such an address bound to a local interface; otherwise it
		// is the empty string.
		String ip = Yodo1Utils.getIP(activity);
		if (NetworkInterface.networkInterfaces().flatMap(NetworkInterface::inetAddresses)
				.anyMatch(a -> a instanceof Inet4Address && !a.isLoopbackAddress())) {
			InetAddress address = InetAddress.getByName(ip);
			assertTrue(ip, address instanceof Inet4Address && !address.isLoopbackAddress() && NetworkInterface.getByInetAddress(address) != null);
		} else {
			assertEquals("", ip);
		}
	}

	@Test
	public void dynamicAppkeyAndRegionTakeThePlaceOfTheConfigs() {
		assertEquals("olgame-appkey", GameInfo.getInstance().getGameAppkey());
		// The new appkey replaces the one GameInfo gave before, and the region is read back
		// through getRegionCode; tearDown clears both with null.
		new Yodo1Utils().setDynamicAppkeyAndRegion("game-key-2", "tw");
		assertEquals("game-key-2", GameInfo.getInstance().getGameAppkey());
		assertEquals("tw", OlGameSdkConfigUtils.getInstance().getRegionCode(RuntimeEnvironment.getApplication()));
	}
}
