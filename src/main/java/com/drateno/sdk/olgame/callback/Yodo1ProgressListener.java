package com.drateno.sdk.olgame.callback;

public interface Yodo1ProgressListener {

	/** Percent of the loading bar's time passed, 0 to 100. */
	public void onProgress(int progress);
}
