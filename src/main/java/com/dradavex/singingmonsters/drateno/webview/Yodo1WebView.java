/*
 * Shows a web page in a centered overlay on the activity's main layout and tears it down again,
 * through one shared instance. showWebView first checks the URL with a blocking HTTP request, and
 * on failure calls the listener at once. Otherwise, on the UI thread, it stacks three views: a
 * dimmed full-screen web view, the page view at 70% of each screen side, and a close button at the
 * page's top-right corner. Pressing close runs hideWebView and then the listener.
 */
package com.dradavex.singingmonsters.drateno.webview;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dradavex.singingmonsters.drateno.Yodo1SDKHelper;
import com.drateno.MySingingMonsters.mi.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Yodo1WebView {

	
	private String TAG = "Yodo1WebView";
	
	
	private WebView mWebView;
	private ImageButton closeButton; 
	private WebView alphaWebView;
	
	private static Yodo1WebView instanceView = null;
	public Yodo1WebView(){
		
	}
	
	public static Yodo1WebView getInstance(){
		if(instanceView == null){
			instanceView = new Yodo1WebView();
		}
		return instanceView;
	}
	
	public void showWebView(String url,final Yodo1WebViewListener listener){
		
		final Activity activity = Yodo1SDKHelper.getActivity();

		final String urlsString = url;
		// This request runs on the calling thread and blocks it until the server answers or fails.
		boolean connectResult = urlConnect(urlsString);
		if(!connectResult){
			listener.webViewCallback();
		}else{
			activity.runOnUiThread(new Runnable() {
				
				public void run() {
					
					Activity activity = Yodo1SDKHelper.getActivity();

					RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.layout_main);
					
					// The null check keeps a single overlay; a call while one is shown adds no
					// views, and only the first call's listener is bound to the close button.
					if (mWebView == null) {
						
						alphaWebView = new WebView(activity);
						alphaWebView.setBackgroundColor(activity.getResources().getColor(android.R.color.black));
						int currentapiVersion= Build.VERSION.SDK_INT;
						Log.e(TAG, "currentapiVersion:"+currentapiVersion);
						
						// Up to Honeycomb the background drawable's alpha is set to 125 of 255;
						// later versions set the whole view's alpha to 0.5.
						if(currentapiVersion<=Build.VERSION_CODES.HONEYCOMB){
							if (alphaWebView.getBackground() != null) {
								alphaWebView.getBackground().setAlpha(125);
							}
						}else{
							alphaWebView.setAlpha(0.5f);
						}

						alphaWebView.setId(1);
						RelativeLayout.LayoutParams alphaLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						alphaWebView.setLayoutParams(alphaLayout);
						main.addView(alphaWebView);
						
						DisplayMetrics dm = new DisplayMetrics();
						activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
						float scale = 1.0f;
						float widthScale = (float)(dm.widthPixels* 0.7);
						float heightScale = (float)(dm.heightPixels* 0.7);
			
						// Both ratios reduce to 1/0.7, about 1.43, so scale takes that value on
						// any screen; it sizes the initial zoom and the close button's offsets.
						float scaleX = (float)dm.widthPixels/widthScale;
						float scaleY = (float)dm.heightPixels/heightScale;
						if(scaleX > scaleY){
							scale = scaleY;
						}else{
							scale = scaleX;
						}
						

						Log.e(TAG, "scaleX:" + scaleX + ",scaleY:" + scaleY+",scale:" + scale);
						mWebView = new WebView(activity);
						// With scale about 1.43, 39 × 1.43 ≈ 55.7, truncated to an initial zoom of
						// 55 percent.
						int initScale = (int)(39* scale);
						mWebView.setInitialScale(initScale);
						WebSettings setting = mWebView.getSettings();
						setting.setSupportZoom(true);
						setting.setUseWideViewPort(true);
						setting.setJavaScriptEnabled(true);
			
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

						// Example on a 1080×1920 screen: the page is 756×1344, with left margin
						// (1080−756)/2 = 162 and top margin (1920−1344)/2 = 288.
						params.width = (int)widthScale;
						params.height = (int)heightScale;
						// 居中显示
						params.topMargin += (((float)dm.heightPixels-heightScale))/2.0f;
						params.leftMargin += (((float)dm.widthPixels-widthScale))/2.0f;
						mWebView.setLayoutParams(params);
						
						mWebView.loadUrl(urlsString);
						mWebView.setWebViewClient(new WebViewClient() {
			
							// Loading the link here and returning true keeps navigation inside
							// this view instead of handing it to another app.
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								view.loadUrl(url);
								return true;
							}
						});
						
						mWebView.setId(2);
						main.addView(mWebView);
						closeButton = new ImageButton(activity);
						closeButton.setImageResource(com.unicom.dcLoader.R.drawable.ic_launcher);
						closeButton.getBackground().setAlpha(0);
						RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// 关闭按钮对齐到网页视图的右上角
						closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 2);
						closeParams.addRule(RelativeLayout.ALIGN_TOP, 2);
						// Id 2 set on the page view above is what the ALIGN rules refer to. The
						// margins are −45 × 1.43 ≈ −64 pixels, which push the button past the
						// page's top and right edges so it sits partly outside the corner.
						int topMargin = (int)(-45.0f*scale);
						int rightMargin = (int)(-45.0f*scale);
						closeParams.topMargin = topMargin;
						closeParams.rightMargin = rightMargin;
						closeButton.setLayoutParams(closeParams);
						closeButton.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View view) {
								hideWebView();
								listener.webViewCallback();
							}
						});
						
						closeButton.setId(3);
						main.addView(closeButton);
					}
				}
			});
		}
	}
	
	public boolean hasWebView(){
		if(mWebView != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Removes all three views, destroys the two web views and clears their fields so the next
	 * showWebView builds them again; parts already gone are skipped.
	 */
	public void hideWebView() {
		// Looks the layout up again and removes views, so this must run on the UI thread, as the
		// close button's click handler does.
		RelativeLayout main = (RelativeLayout) Yodo1SDKHelper.getActivity().findViewById(R.id.layout_main);
		if (mWebView != null) {
			main.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		
		if (alphaWebView != null) {
			main.removeView(alphaWebView);
			alphaWebView.destroy();
			alphaWebView = null;
		}
		
		if (closeButton != null) {
			main.removeView(closeButton);
			closeButton = null;
		}
	}
	
	public void pause(){
		if(mWebView!=null){
			mWebView.onPause();
		}
	}
	
	public void resume(){
		if(mWebView!=null){
			mWebView.onResume();
		}
	}
	
	private boolean urlConnect(String urlString) {
		try {
			URL url = new URL(urlString);
			// Reading the response code sends the request. Only a 200 answer counts as reachable;
			// any other code, a malformed URL or an I/O error gives false.
			HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
			int code = httpconn.getResponseCode();
			httpconn.disconnect();
			if (code == HttpURLConnection.HTTP_OK) { 
				return true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
