/*
 * Hosts a single MyGLView and places it. onMeasure records the size the parent offers, onLayout
 * sizes the GL view from that size, and pause, resume and destroy are passed straight to the view;
 * onStart and onStop do nothing.
 */
package com.dradavex.singingmonsters.full;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

class MyLayout extends ViewGroup {
	private final String APP_TAG = "libmonsters";

	private int mViewWidth;
	private int mViewHeight;
	private int mViewOffsetX;
	private int mViewOffsetY;
	@SuppressWarnings("unused")
	private int mScreenWidth;
	@SuppressWarnings("unused")
	private int mScreenHeight;

	private MyGLView mView;

	public MyLayout(Context context) {
		super(context);
		Log.d(APP_TAG, "Layout Created ...");

		mView = new MyGLView(context);
		addView(mView);
	}

	public MyGLView getGameView() {
		return mView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(APP_TAG, "Layout onMeasure() ...");
		// Only the size part of each MeasureSpec is kept; the mode is ignored.
		mScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
		mScreenHeight = MeasureSpec.getSize(heightMeasureSpec);

		Log.d(APP_TAG, "Screen size determined to be (" + mScreenWidth + ", " + mScreenHeight + ")\n");
		// This sets the group's own size; the child is not measured here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Log.d(APP_TAG, "Layout onLayout() ...");
		// The left/top/right/bottom arguments are ignored; the sizes come from the last onMeasure,
		// which the framework runs before layout.
		determineViewSize(mScreenWidth, mScreenHeight);
		mView.layout(mViewOffsetX, mViewOffsetY, mViewOffsetX + mViewWidth, mViewOffsetY + mViewHeight);
	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void onPause() {
		Log.d(APP_TAG, "Layout onPause() ...");
		mView.onPause();
	}

	public void onResume() {
		Log.d(APP_TAG, "Layout onResume() ...");
		mView.onResume();
	}

	public void onDestroy() {
		Log.d(APP_TAG, "Layout onDestroy() ...");
		mView.onDestroy();
	}

	private void determineViewSize(int screenWidth, int screenHeight) {

		// Kindle Fire uses a fixed view size
		if (MyLib.isKindleFire()) {
			// When MyLib.isKindleFire() is true, the measured size is replaced by a fixed
			// 1024x580.
			screenWidth = 1024;
			screenHeight = 580;
		}

		mViewWidth = screenWidth;
		mViewHeight = screenHeight;

		// The offsets are always 0, because the view size equals the possibly overridden screen
		// size, e.g. (1024 - 1024) / 2 = 0.
		mViewOffsetX = (screenWidth - mViewWidth) / 2;
		mViewOffsetY = (screenHeight - mViewHeight) / 2;

		Log.d(APP_TAG, "View is: " + mViewWidth + "x" + mViewHeight + " with offset (" + mViewOffsetX + ", "
				+ mViewOffsetY + ")\n");
	}

}
