/*
 * Exercises HydraSocial against a local IFacebookService.Stub bound through Robolectric's package
 * manager and application shadows. It expects calls made before the binding connects to be dropped
 * and %name% to be filled from mFirstName. A second stop must unbind nothing more, and Engine must
 * hear about the feed post and the logout. A second test expects Google Play setup to need an
 * APP_ID meta-data entry.
 */
package com.dradavex.hydra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.cloudzilla.fb.IFacebookService;
import com.dradavex.singingmonsters.full.App;
import com.dradavex.singingmonsters.full.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 12: the engine's social calls on the HydraSocial the activity set up. */
@RunWith(RobolectricTestRunner.class)
public class HydraSocialTest {

	@Test
	public void facebookCallsReachCloudzillaAndTheEngine() {
		App.launch();
		final List<String> sent = new ArrayList<String>();
		// Records what each call receives; ui answers a post_id only for the feed method, which
		// Engine later gets as onFacebookPostComplete("p-7").
		IFacebookService.Stub service = new IFacebookService.Stub() {
			public int isOnFacebook(int apiVersion) {
				sent.add("isOnFacebook " + apiVersion);
				return 1;
			}

			public String ui(String params) {
				sent.add(params);
				return params.contains("\"feed\"") ? "{\"post_id\":\"p-7\"}" : "{}";
			}
		};
		Application app = RuntimeEnvironment.getApplication();
		ComponentName cz = new ComponentName("com.cloudzilla.fb", "com.cloudzilla.fb.FacebookService");
		// These three registrations make a bindService with the BIND intent for that package
		// resolve to cz and hand back the stub.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(cz);
		shadowOf(app.getPackageManager()).addIntentFilterForService(cz, new IntentFilter("com.cloudzilla.fb.FacebookService.BIND"));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.cloudzilla.fb.FacebookService.BIND").setPackage("com.cloudzilla.fb"), cz, service);
		HydraSocial social = HydraSocial.getInstance();
		social.initCloudzilla();
		// This call comes before the main looper runs, so the connection has not been delivered
		// yet; the expected list below has no "early" entry.
		social.facebookSendAppRequest("early", "dropped before the service is connected");
		ShadowLooper.idleMainLooper();
		social.mFirstName = "Ann";
		social.facebookSendAppRequest("Help", "Need a torch");
		// With mFirstName "Ann", "%name% hatched" becomes "Ann hatched"; the JSON escapes each
		// slash in the links as \/.
		social.facebookPostToFeed("http://l", "http://p", "%name% hatched", "by %name%", "d", "[]");
		assertEquals(Arrays.asList("isOnFacebook 1",
				"{\"method\":\"apprequests\",\"title\":\"Help\",\"message\":\"Need a torch\"}",
				"{\"method\":\"feed\",\"link\":\"http:\\/\\/l\",\"picture\":\"http:\\/\\/p\",\"name\":\"Ann hatched\","
						+ "\"caption\":\"by Ann\",\"description\":\"d\",\"actions\":\"[]\"}"), sent);
		social.stopCloudzilla();
		social.stopCloudzilla();
		// The repeated stop must not unbind a second time.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		social.facebookSendAppRequest("Help", "after unbind");
		assertEquals(3, sent.size());
		social.facebookLogout();
		assertEquals(Arrays.asList("onFacebookPostComplete(\"p-7\")", "onFacebookDidLogout()"), Engine.calls("onFacebook"));
	}

	@Test
	public void googlePlayNeedsAppId() {
		App.launch();
		HydraSocial social = HydraSocial.getInstance();
		social.initGooglePlay();
		assertNull(social.GPSHolder);
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("com.google.android.gms.games.APP_ID", "4711");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		social.initGooglePlay();
		assertSame(social.GPSHolder, HydraSocialGooglePlayServices.getInstance());
	}
}
