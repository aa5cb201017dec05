/*
 * The contract a store implementation fills for HydraStore: lifecycle hooks, user lookup, and
 * buying, checking, completing and consuming purchases by product id.
 */
package com.dradavex.hydrastore;

import android.content.Intent;

/**
 * A store's billing side as HydraStore drives it.
 */
public interface IStoreManager {

	void destroy();
	void getUser();
	void handleActivityResult(int requestCode, int resultCode, Intent data);
	void onResume();
	void onPause();
	void requestPurchase(String productId);
	void checkPurchases();
	void completePurchase(Purchase purchase, HydraStore.ResponseCode result);
	void consumePurchase(Purchase purchase);

}
