// Stand-in for a MOGA state event (state kind, e.g. 1 connection, and its new value): not the vendor's code.
package com.bda.controller;

public class StateEvent {
	private final int mState;
	private final int mAction;

	public StateEvent(int state, int action) {
		mState = state;
		mAction = action;
	}

	public int getState() {
		return mState;
	}

	public int getAction() {
		return mAction;
	}
}
