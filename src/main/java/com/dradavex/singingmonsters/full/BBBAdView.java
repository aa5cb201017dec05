/*
 * Manages one web-view ad shown over the game layout, kept in static fields. setViewGroup must run
 * first, because loadAd, showAd and destroyAd post their work to that layout. The layout runs the
 * posted work on the UI thread in post order, so loadAd tears down any previous ad before the new
 * view is created. Load state comes back from BBBWebViewClient through setAdLoaded, which also
 * passes it to MyLib.
 */
package com.dradavex.singingmonsters.full;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

class BBBAdView {
	private static WebView mWebView = null;
	private static boolean mAdLoaded;
	private static boolean mAdShown;
	private static MyLayout mVG = null;
	private static Context mContext = null;

	static {
		// The class starts as not loaded, and MyLib also receives that state when the class is
		// first used.
		setAdLoaded(false);
		setAdShown(false);
	}

	public static void setViewGroup(MyLayout vg, Context c) {
		mVG = vg;
		mContext = c;
	}
	
	public static void loadAd(final int id) {
		destroyAd(); // the ad this load replaces, if any
		mVG.post(new Runnable() {

			@Override
			public void run() {
				mWebView = new WebView(mContext);
				mWebView.setWebViewClient(new BBBWebViewClient());
				mWebView.loadUrl("https://www.adhost.example/ads/show_ad.php?ad_id=" + id + "&orientation=0");
				Log.d("libmonsters", "WebView created page load started");
			}
		});		
	}

	public static void showAd() {
		mVG.post(new Runnable() {
			@Override
			public void run() {
				mVG.addView(mWebView);
				mWebView.layout(mVG.getGameView().getLeft(), mVG.getGameView().getTop(), mVG.getGameView().getRight(), mVG.getGameView().getBottom());
				mAdShown = true;
				Log.d("libmonsters", "Showing the WebView");
			}
		});
	}

	public static void destroyAd() {
		mVG.post(new Runnable() {
			@Override
			public void run() {
				// Only a shown ad has a parent to remove it from.
				if ( mAdShown ) {
					ViewGroup vg = (ViewGroup)mWebView.getParent();
					vg.removeView(mWebView);
				}
				mAdShown = false;
				if ( null != mWebView ) {
					mWebView.destroy();
					mWebView = null;
				}
				Log.d("libmonsters", "Webview Killerated");
			}
		});
	}

	public static void setAdLoaded(boolean loaded) {
		mAdLoaded = loaded;
		MyLib.setAndroidAdLoaded(loaded);
	}

	public static void setAdShown(boolean shown) {
		mAdShown = shown;
	}
}
