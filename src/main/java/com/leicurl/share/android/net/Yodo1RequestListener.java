/*
 * Callback handed the Yodo1SDKResponse once a request has finished.
 */
package com.leicurl.share.android.net;

public interface Yodo1RequestListener {

	public void onYodo1RequestComplete(Yodo1SDKResponse responseObject);
}
