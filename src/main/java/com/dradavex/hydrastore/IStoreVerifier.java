/*
 * Supplies HydraStore with purchase validation and the payload and gamer id strings.
 */
package com.dradavex.hydrastore;

import java.util.HashMap;

public interface IStoreVerifier {

	HydraStore.ResponseCode validate(HashMap<String, String> data);
	String getPayload();
	String getGamerId();
	
}
