/*
 * Receives new-activity status changes and reward totals, as JSON text, from the KTPlay wrapper.
 */
package com.dradavex.singingmonsters.drateno.ktplay;

public interface KtplayCallbackListener {

	void KtplayNotificationCallback(boolean hasNewActivity);

    void KtplayRewardCallback(String Reward);
}
