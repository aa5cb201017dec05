package com.drateno.sdk.olgame.callback;

/**
 * UNKNOWN: the order server could not tell the order's state after its retries.
 */
public interface Yodo1OlGamePayListener {

	public enum PayStatus {
		SUCCESSFUL, FAILED, CANCELED, UNKNOWN
	}

	public void payCallback(PayStatus payStatus, String msg);
}
