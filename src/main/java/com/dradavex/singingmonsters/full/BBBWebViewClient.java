/*
 * Web view client for ads: it tracks whether the page loaded and turns any link tap into leaving
 * the ad.
 */
package com.dradavex.singingmonsters.full;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BBBWebViewClient extends WebViewClient {

	/**
	 * Never cleared, so one client covers one load; loadAd makes a new one each time.
	 */
	private boolean mFailed = false;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A closead scheme link only closes the ad; any other link opens outside the app, and then
		// the ad closes. Returning true keeps the web view from loading the link.
		if ( Uri.parse(url).getScheme().toLowerCase().equals("closead") ) {
			BBBAdView.destroyAd();
			return true;
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.setComponent(null);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(i);
			BBBAdView.destroyAd();
			return true;
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d("libmonsters", "Page has finished loading");
		// A page that failed to load still finishes, and stays not loaded.
		if (!mFailed) {
			BBBAdView.setAdLoaded(true);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.d("libmonsters", "Page has failed to load");
		mFailed = true;
		BBBAdView.setAdLoaded(false);
	}
}
