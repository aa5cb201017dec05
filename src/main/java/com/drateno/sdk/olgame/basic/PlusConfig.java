/*
 * Static settings that BasicAdapterPlus writes at application creation; AMOUNT_CONFINE defaults to
 * 30.
 */
package com.drateno.sdk.olgame.basic;

public class PlusConfig {
	public static String SDK_CODE = null;
	public static int AMOUNT_CONFINE = 30;

	public PlusConfig() {
		super();
	}

}
