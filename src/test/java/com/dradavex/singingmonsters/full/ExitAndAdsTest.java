/*
 * Calls MyLib the way the engine does and checks the result in the activity and in the engine log.
 * The exit prompt either finishes the activity or leaves it running until requestShutdown. A house
 * ad opens as a WebView added as the second child of MyLayout; its client reports loading to the
 * engine, and both the close scheme and a web link remove it.
 */
package com.dradavex.singingmonsters.full;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 7 (exit prompt) and 8 (house ads), as the engine calls them on MyLib. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndAdsTest {

	/**
	 * Each exit test starts from this helper, which shows the prompt, runs the posted work and
	 * checks the message before a button is pressed.
	 */
	private static AlertDialog exitPrompt() {
		MyLib.getInstance().showExitDialog();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit the game?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void exitPromptConfirmedShutsDown() {
		MyActivity activity = App.launch().get();
		exitPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitPromptDeclinedKeepsRunningAndShutdownRequestFinishes() {
		MyActivity activity = App.launch().get();
		// Declining leaves the activity running; only the later shutdown request finishes it.
		exitPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		MyLib.getInstance().requestShutdown();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	/**
	 * loadAd picks the ad and showAd adds its WebView after the game view, so MyLayout has exactly
	 * two children and the ad is the one at index 1.
	 */
	private static WebView showAd(int id) {
		MyLib.getInstance().loadAd(id);
		MyLib.getInstance().showAd();
		ShadowLooper.idleMainLooper();
		MyLayout layout = (MyLayout) MyActivity.mMainLayout.getChildAt(0);
		assertEquals(2, layout.getChildCount());
		WebView web = (WebView) layout.getChildAt(1);
		return web;
	}

	/**
	 * Closing detaches the WebView and leaves MyLayout with only the game view.
	 */
	private static void assertClosed(WebView web) {
		ShadowLooper.idleMainLooper();
		assertNull(web.getParent());
		assertEquals(1, ((MyLayout) MyActivity.mMainLayout.getChildAt(0)).getChildCount());
	}

	@Test
	public void adOverlayReportsLoadAndCloses() {
		MyActivity activity = App.launch().get();
		WebView web = showAd(7);
		// The ad id passed to loadAd goes into the page URL together with orientation=0.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/ads/show_ad.php?ad_id=7&orientation=0"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		Engine.clear();
		// A finished page reports true; a received error reports false.
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		client.onReceivedError(web, -2, "offline", shadowOf(web).getLastLoadedUrl());
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // a failed page finishes too: still not loaded
		assertEquals(Arrays.asList("setAndroidAdLoaded(true)", "setAndroidAdLoaded(false)"), Engine.calls());
		assertTrue(client.shouldOverrideUrlLoading(web, "closead://now"));
		assertClosed(web);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adLinkOpensBrowserAndCloses() {
		MyActivity activity = App.launch().get();
		WebView web = showAd(3);
		// A web link also returns true: it is opened in a browsable ACTION_VIEW intent with the
		// same URL, and then the ad is closed.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8089/page/shop"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:8089/page/shop", browser.getDataString());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertClosed(web);
	}
}
