// Stand-in for the Xiaomi game-center SDK's app type: not the vendor's code.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
	online
}
