/*
 * Callback Yodo1WebView fires when its page is unreachable or closed.
 */
package com.dradavex.singingmonsters.drateno.webview;

public interface Yodo1WebViewListener {

	public void webViewCallback();
}
