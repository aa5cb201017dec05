// Stand-in for the Xiaomi game-center SDK's payment callback: not the vendor's code.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
