/*
 * Wires the Google in-app billing helper into the shared BaseManager store interface. The
 * constructor rebuilds the billing public key from the "store.google" shared preferences and hands
 * it, with the context, to a new IabHelper. The class implements the helper's setup, inventory,
 * purchase and consume listener interfaces alongside the BaseManager purchase operations.
 */
package com.dradavex.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dradavex.hydrastore.BaseManager;
import com.dradavex.hydrastore.Purchase;

public class StoreManager extends BaseManager
        implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabSetupFinishedListener,
            IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener {

    IabHelper mHelper;

    public StoreManager(Context context, Activity activity) {
        super(context, activity);

        Log.d("HydraStore", "store.google");
        SharedPreferences preferences = mContext.getSharedPreferences("store.google", 0);

        // The key is the stored "v", "3" and "b" values joined in exactly that order, so changing
        // the order or the preference names alters the key given to IabHelper.
        String base64EncodedPublicKey = preferences.getString("v", "") + preferences.getString("3", "") + preferences.getString("b", "");

        // Create the helper, passing it our context and the public key
        mHelper = new IabHelper(mContext, base64EncodedPublicKey);

        if(mHelper != null) {
        }

    }

    @Override
    public void requestPurchase(String sku) {

    }

    @Override
    public void checkPurchases() {

    }

    @Override
    public void onIabPurchaseFinished(IabResult result, IabPurchase info) {

    }

    @Override
    public void onConsumeFinished(IabPurchase info, IabResult result) {

    }

    @Override
    public void consumePurchase(Purchase purchase) {

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onIabSetupFinished(IabResult result) {

    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {

    }
}
