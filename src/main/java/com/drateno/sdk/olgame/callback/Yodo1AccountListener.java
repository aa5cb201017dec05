package com.drateno.sdk.olgame.callback;

/**
 * Told of account changes the game did not start through a callback of its own: a switch answers
 * with the user center's JSON, a logout with the channel's message.
 */
public interface Yodo1AccountListener {

	public void onSwitch(boolean isSuc, String msg);

	public void onLogout(boolean isSuc, String msg);
}
