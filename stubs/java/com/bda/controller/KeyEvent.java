// Stand-in for a MOGA key event (action and key code as in android.view.KeyEvent): not the vendor's code.
package com.bda.controller;

public class KeyEvent {
	private final int mAction;
	private final int mKeyCode;

	public KeyEvent(int action, int keyCode) {
		mAction = action;
		mKeyCode = keyCode;
	}

	public int getAction() {
		return mAction;
	}

	public int getKeyCode() {
		return mKeyCode;
	}
}
