package com.leicurl.share.android.net;

import java.io.UnsupportedEncodingException;

/**
 * Result of one request: whether it succeeded and the body bytes. The request type it is made
 * with is not kept.
 */
public class Yodo1SDKResponse {

	private final boolean success;
	private byte[] rawData;

	public Yodo1SDKResponse(int requestType, boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	/** The body as UTF-8 text, null when there is none. */
	public String getResponseString() {
		if (rawData == null) {
			return null;
		}
		try {
			return new String(rawData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(rawData);
		}
	}
}
