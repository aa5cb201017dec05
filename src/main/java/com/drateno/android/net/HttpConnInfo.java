package com.drateno.android.net;

import android.os.Handler;

import com.leicurl.share.android.net.Yodo1RequestListener;

/**
 * One request for Yodo1HttpManage: url, method, the string body of a POST and who gets the result.
 */
public class HttpConnInfo {

	final String url;
	String method = "GET";
	boolean postStringEntity;
	String postString;
	int requestType;
	Yodo1RequestListener listener;

	public HttpConnInfo(String url) {
		this.url = url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/** Whether a POST sends the string set by setPostStringEntity(String) as its body. */
	public void setPostStringEntity(boolean postStringEntity) {
		this.postStringEntity = postStringEntity;
	}

	public void setPostStringEntity(String postString) {
		this.postString = postString;
	}

	/** The listener gets the response on the request's own thread; no caller passes a handler. */
	public void setListener(int requestType, Handler handler, Yodo1RequestListener listener) {
		this.requestType = requestType;
		this.listener = listener;
	}
}
