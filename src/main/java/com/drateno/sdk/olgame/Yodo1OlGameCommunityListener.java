package com.drateno.sdk.olgame;

/**
 * Answer of the channel's community screens; antiAddiction answers AGE (adult) or NONAGE.
 */
public interface Yodo1OlGameCommunityListener {

	public enum CommunityStatus {
		AGE, NONAGE
	}

	public void openCommunityCallback(CommunityStatus communityStatus);
}
