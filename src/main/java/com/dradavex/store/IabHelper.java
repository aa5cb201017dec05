package com.dradavex.store;

import android.content.Context;

/**
 * Billing stand-in for the store's in-app billing helper: it is only built, nothing is bought
 * through it, so it answers unpaid.
 */
public class IabHelper {

	public IabHelper(Context context, String base64PublicKey) {
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, IabPurchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(IabPurchase info, IabResult result);
	}
}
