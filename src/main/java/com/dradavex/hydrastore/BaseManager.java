/*
 * Base store manager that queues purchases and validates them one at a time. validatePurchase
 * appends to mPurchases and calls validateNext. When no task is running, validateNext starts a
 * ValidationTask on the UI thread for the head of the queue. The task checks the purchase with
 * HydraStore.verifyWithServer off the main thread and hands the result to
 * HydraStore.completePurchase. removeAndValidateNext drops a purchase, clears the running task and
 * starts the next one.
 */
package com.dradavex.hydrastore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

public abstract class BaseManager implements IStoreManager {
	protected Context mContext;
	protected Activity mActivity;
	/**
	 * Static, so one in-flight task is shared by every BaseManager; while it is non-null,
	 * validateNext starts nothing.
	 */
	private static ValidationTask mCurrentTask;
	private ArrayList<Purchase> mPurchases;
	
	public BaseManager()
	{
	}

	public BaseManager(Context context, Activity activity) {
		mCurrentTask = null;
		mPurchases = new ArrayList<Purchase>();
		mContext = context;
		mActivity = activity;
		// When no activity is given, the context is cast to Activity, so it must then be one.
		if ( activity == null ) {
			mActivity = (Activity)context;
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		return;
	}

	public void destroy() {
	}

	public void getUser() {
	}

	public void recordPurchase(Purchase purchase) {
	}

	public void completePurchase(Purchase purchase, HydraStore.ResponseCode result) {
		if (purchase != null) {
			if (HydraStore.ResponseCode.RESULT_SUCCESS == result) {
				Log.d(HydraStore.APP_TAG, "Validation succeeded");
			} else if (HydraStore.ResponseCode.RESULT_FAILED == result) {
				Log.d(HydraStore.APP_TAG, "Validation failed");
			} else {
				// Codes other than success or failure, such as RESULT_NULL_TRANSACTION for a null
				// purchase, skip consumePurchase and only move the queue on.
				Log.e(HydraStore.APP_TAG,"Validation Error: "+result);
				removeAndValidateNext(purchase);
				return;
			}
			consumePurchase( purchase );
		}
	}

	public void validatePurchase(Purchase purchase) {
		if ( purchase != null && null != mPurchases ) {
			mPurchases.add(purchase);
		}
		validateNext();
	}

	public void removeAndValidateNext(Purchase purchase) {
		if (purchase != null) {
			mPurchases.remove(purchase);
		}
		mCurrentTask = null;
		validateNext();
	}

	// Validates queued purchases one at a time, starting the task on the UI thread
	public void validateNext() {
		if ( mCurrentTask == null && mPurchases.size() > 0 ) {
			// The head is read, not removed; it stays queued until removeAndValidateNext takes it
			// out.
			final Purchase purchase = mPurchases.get( 0 );
			mActivity.runOnUiThread(
					new Runnable()
					{
						@Override
						public void run()
						{
							mCurrentTask = new ValidationTask();
					        mCurrentTask.execute( (Object) purchase );
						}
					});
		}
	}
	
	/**
	 * doInBackground keeps the purchase in a field because onPostExecute, which runs on the UI
	 * thread, receives only the result.
	 */
	private class ValidationTask extends AsyncTask<Object, Void, HydraStore.ResponseCode> {
		private Purchase purchase;

	    @Override
	    protected HydraStore.ResponseCode doInBackground(Object... obj) {
			purchase = ( Purchase )obj[ 0 ];
	    	return HydraStore.getInstance().verifyWithServer(purchase);
	    }

	    @Override
	    protected void onPostExecute(HydraStore.ResponseCode result) {
	    	HydraStore.getInstance().completePurchase(purchase, result);
	    }
	}
	
}
