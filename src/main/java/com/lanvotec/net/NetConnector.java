package com.lanvotec.net;

public interface NetConnector {

	public NetResponse sendRequest(NetRequest request);
}
