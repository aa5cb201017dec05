package com.drateno.sdk.olgame.SimulateServer;

import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

public class GameUtils {

	/** True when the SDK config's SimulateServer is "true": requests are answered by SimulateServer. */
	public static boolean isSimulateServer() {
		return "true".equals(OlGameSdkConfigUtils.getInstance().getBasicConfigValue("SimulateServer"));
	}
}
