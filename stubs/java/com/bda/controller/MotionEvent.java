// Stand-in for a MOGA motion event (axes named by android.view.MotionEvent's axis ids): not the vendor's code.
package com.bda.controller;

import android.util.SparseArray;

public class MotionEvent {
	private final SparseArray<Float> mAxes = new SparseArray<Float>();

	public MotionEvent(float x, float y, float z, float rz, float lTrigger, float rTrigger) {
		mAxes.put(android.view.MotionEvent.AXIS_X, x);
		mAxes.put(android.view.MotionEvent.AXIS_Y, y);
		mAxes.put(android.view.MotionEvent.AXIS_Z, z);
		mAxes.put(android.view.MotionEvent.AXIS_RZ, rz);
		mAxes.put(android.view.MotionEvent.AXIS_LTRIGGER, lTrigger);
		mAxes.put(android.view.MotionEvent.AXIS_RTRIGGER, rTrigger);
	}

	public float getAxisValue(int axis) {
		return mAxes.get(axis, 0f);
	}
}
