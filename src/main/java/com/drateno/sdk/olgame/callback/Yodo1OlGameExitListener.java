/*
 * An exit prompt's answer: SUCCESS when the user confirms, CANCEL when not.
 */
package com.drateno.sdk.olgame.callback;

public interface Yodo1OlGameExitListener {

	public enum ExitStatus {
		SUCCESS, CANCEL
	}

	public void exitCallback(ExitStatus exitStatus);
}
