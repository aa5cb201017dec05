package com.dradavex.hydrastore;

import java.util.HashMap;

/**
 * A bought product: its id and the fields the verifier posts for it.
 */
public class Purchase {
	private final String mProductId;
	private final HashMap<String, String> mData;

	public Purchase(String productId, HashMap<String, String> data) {
		mProductId = productId;
		mData = data;
	}

	public String getProductId() {
		return mProductId;
	}

	public HashMap<String, String> getData() {
		return mData;
	}
}
