/*
 * Checks the activity jobs through Robolectric's ActivityController: the view tree and the engine
 * calls at launch, whether a network callback is sent at launch depending on the connection type,
 * the engine calls on pause, resume and teardown, and the menu and back key. Calls made on the GL
 * thread are run with App.firstFrame and TouchTest.idleGL before the engine log is read, and
 * Engine.clear() marks where each checked sequence starts.
 */
package com.dradavex.singingmonsters.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bda.controller.Controller;
import com.dradavex.singingmonsters.drateno.webview.Yodo1WebView;
import com.dradavex.singingmonsters.drateno.webview.Yodo1WebViewListener;
import com.drateno.MySingingMonsters.mi.R;
import com.ktplay.open.KTPlay;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 1 (launch), 3 (lifecycle) and 6 (menu and back key). */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
	/**
	 * The controller comes from a shared getInstance, so both states the lifecycle test sets are
	 * put back to 0 for the next test.
	 */
	@After
	public void disconnectPad() {
		Controller pad = Controller.getInstance(RuntimeEnvironment.getApplication());
		pad.setState(1, 0);
		pad.setState(4, 0);
	}

	@Test
	public void launchShowsGameViewAndTellsEngineChannelAndMobileNetwork() {
		MyActivity activity = App.launch().get();
		RelativeLayout main = activity.findViewById(R.id.layout_main);
		// layout_main must be the content view's first child, with MyLayout first inside it and
		// the game view first inside that.
		assertSame(main, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		MyLayout layout = (MyLayout) main.getChildAt(0);
		assertSame(layout.getGameView(), layout.getChildAt(0));
		assertEquals("getConfig(\"XIAOMI\", \"\", \"\", 0, \"\", true)", Engine.await("getConfig("));
		// Under Robolectric's default network the launch sends networkConnectedCallback; with
		// Wi-Fi active (next test) it does not.
		Engine.await("networkConnectedCallback(");
		assertTrue(KTPlay.isEnabled());
	}

	@Test
	public void launchOnWifiSkipsNetworkCallback() {
		// The Wi-Fi network is set before App.launch(), so the activity reads it while it starts
		// up.
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		App.launch();
		// Waiting for getConfig means launch has finished its engine calls before checking that no
		// network callback came.
		Engine.await("getConfig(");
		assertEquals(0, Engine.calls("networkConnectedCallback(").size());
	}

	@Test
	public void lifecyclePausesResumesAndTearsDown() throws Exception {
		ActivityController<MyActivity> activity = App.launch();
		// Runs the first GL frame so the renderer is live and pause and resume reach the engine.
		App.firstFrame(1280, 720);
		Controller pad = Controller.getInstance(activity.get());
		Engine.clear();
		activity.pause();
		// a MOGA Pro connecting while paused is only seen on resume
		pad.setState(4, 1);
		pad.setState(1, 1);
		ShadowLooper.idleMainLooper();
		// Runs queued GL work so pause(true) is logged before the list is compared.
		TouchTest.idleGL();
		assertEquals(Arrays.asList("pause(true)"), Engine.calls());
		activity.resume();
		App.firstFrame(1280, 720);
		// Only the first four calls are compared, because frame calls may follow them once the GL
		// view resumes.
		assertEquals(Arrays.asList("pause(true)", "controllerType(1)", "initGL()", "pause(false)"),
				Engine.calls().subList(0, 4));
		Engine.clear();
		activity.stop().destroy();
		// HydraSocial.kill arrives after kill(), so the test waits for it before comparing the
		// full list.
		Engine.await("HydraSocial.kill(");
		assertEquals(Arrays.asList("kill()", "HydraSocial.kill()"), Engine.calls());
	}

	@Test
	public void menuPausesAndResumesAndExitFinishes() throws Exception {
		MyActivity activity = App.launch().get();
		App.firstFrame(1280, 720);
		Engine.clear();
		activity.openOptionsMenu();
		TouchTest.idleGL();
		assertEquals(Arrays.asList("pause(true)"), Engine.calls());
		activity.closeOptionsMenu();
		TouchTest.idleGL();
		assertEquals(Arrays.asList("pause(true)", "pause(false)"), Engine.calls());
		// mRequestStop is private, so it is read through reflection: false while the game runs,
		// true after the exit menu item.
		Field stop = MyRenderer.class.getDeclaredField("mRequestStop");
		stop.setAccessible(true);
		assertFalse(stop.getBoolean(App.glView().getRenderer()));
		shadowOf(activity).clickMenuItem(MyActivity.MENU_ID_EXIT);
		assertTrue(stop.getBoolean(App.glView().getRenderer()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backClosesWebViewElseGoesToEngine() throws Exception {
		MyActivity activity = App.launch().get();
		Engine.clear();
		// Hides any web view left by an earlier test so the child count starts from the game
		// layout alone.
		Yodo1WebView.getInstance().hideWebView();
		Yodo1WebView.getInstance().showWebView("http://127.0.0.1:8089/page/x", new Yodo1WebViewListener() {
			public void webViewCallback() {
			}
		});
		ShadowLooper.idleMainLooper();
		RelativeLayout main = activity.findViewById(R.id.layout_main);
		// Showing the web view adds three children to layout_main; the first back key removes them
		// and does not reach the engine.
		assertEquals(4, main.getChildCount());
		back(activity);
		assertEquals(1, main.getChildCount());
		assertEquals(0, Engine.calls("keyUp(").size());
		back(activity);
		// With no web view open, the back key goes to the engine as keyUp(4), which is
		// KEYCODE_BACK.
		assertEquals(Arrays.asList("keyUp(4)"), Engine.calls("keyUp("));
	}

	/**
	 * Sends a full key press, down then up.
	 */
	private static void back(MyActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
