/*
 * Contract for sending one NetRequest and getting its NetResponse back.
 */
package com.ktplay.net;

public interface NetConnector {

	public NetResponse sendRequest(NetRequest request);
}
