// Stand-in for the China Unicom billing SDK's resource ids (the app's own ic_launcher): not the vendor's code.
package com.unicom.dcLoader;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f02003b;
	}
}
