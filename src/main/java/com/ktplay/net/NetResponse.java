package com.ktplay.net;

/**
 * Body bytes of a response; null data when the request failed.
 */
public class NetResponse {

	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
