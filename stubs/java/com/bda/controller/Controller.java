// Stand-in for the MOGA controller service (a game pad host): not the vendor's code.
package com.bda.controller;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;

public class Controller {
	private static Controller sInstance;
	private final SparseIntArray mStates = new SparseIntArray();
	private ControllerListener mListener;
	private Handler mHandler;
	private boolean mResumed;

	public static Controller getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Controller();
		}
		return sInstance;
	}

	public void init() {
	}

	public void setListener(ControllerListener listener, Handler handler) {
		mListener = listener;
		mHandler = handler;
	}

	/** The listener the app set; the pad's key and motion events are handed to it. */
	public ControllerListener getListener() {
		return mListener;
	}

	public int getState(int state) {
		return mStates.get(state);
	}

	/** The pad's side: records a state (e.g. 1 connection, 4 product version) and, while resumed, posts its StateEvent. */
	public void setState(final int state, final int action) {
		mStates.put(state, action);
		if (mResumed && mListener != null) {
			final ControllerListener listener = mListener;
			mHandler.post(new Runnable() {
				public void run() {
					listener.onStateEvent(new StateEvent(state, action));
				}
			});
		}
	}

	public void onResume() {
		mResumed = true;
	}

	public void onPause() {
		mResumed = false;
	}

	public void exit() {
		mResumed = false;
		mListener = null;
		mHandler = null;
	}
}
