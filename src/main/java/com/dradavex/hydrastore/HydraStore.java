/*
 * Facade for store purchases: the constructor records itself as the instance getInstance returns,
 * keeps a verifier and a store manager, and calls native init. Lifecycle, purchase and user calls
 * are forwarded to the store manager, and verification goes to the verifier. completePurchase
 * reports the outcome to native code before passing it to the store manager.
 */
package com.dradavex.hydrastore;

import android.content.Intent;

public class HydraStore {
	public static final String APP_TAG = "HydraStore";
	private static HydraStore mStore = null;
	public static final int REQUEST_PURCHASE = 10001;

	/**
	 * Returns the most recently constructed HydraStore, or null before the first one.
	 */
	public static HydraStore getInstance() {
		return mStore;
	}

	public static enum ResponseCode {
		RESULT_SUCCESS,
		RESULT_FAILED,
		RESULT_INVALID_USER,
		RESULT_NULL_CONTENT,
		RESULT_NULL_TRANSACTION,
	}

	private IStoreVerifier mVerifier = null;
	private IStoreManager mStoreManager = null;
	public HydraStore(IStoreVerifier verifier, IStoreManager storeManager) {
		mStore = this;
		mStoreManager = storeManager;
		mVerifier = verifier;
		init();
	}

	public native void init();

	public native void kill();

	public void destroy() {
		mStoreManager.destroy();
	}

	public void getUser() {
		mStoreManager.getUser();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		mStoreManager.handleActivityResult(requestCode, resultCode, data);
		return;
	}

	public void onResume() {
		mStoreManager.onResume();
	}

	public void onPause() {
		mStoreManager.onPause();
	}

	public void requestPurchase( String productId ) {
		mStoreManager.requestPurchase( productId );
	}

	public void checkPurchases() {
		mStoreManager.checkPurchases();
	}

	public ResponseCode verifyWithServer(Purchase purchase) {
		// A null purchase yields RESULT_NULL_TRANSACTION without calling the verifier; otherwise
		// the purchase's data map is validated.
		return (purchase == null) ? ResponseCode.RESULT_NULL_TRANSACTION : mVerifier.validate(purchase.getData());
	}

	public String getPayload() {
		return (mVerifier != null) ? mVerifier.getPayload() : null;
	}

	public String getGamerId() {
		return (mVerifier != null) ? mVerifier.getGamerId() : null;
	}

	
	private native void onPurchaseResponse(String productId, boolean didPurchase);
	
	public void completePurchase(Purchase purchase, ResponseCode result) {
		if (purchase != null) {
			String productId = purchase.getProductId();
			if ( productId != null ) {
				// Native code gets true only for RESULT_SUCCESS; a null purchase or product id
				// skips both this call and the manager's.
				getInstance().onPurchaseResponse(productId, ResponseCode.RESULT_SUCCESS == result);
				mStoreManager.completePurchase(purchase, result);
			}
		}
	}
	
}
