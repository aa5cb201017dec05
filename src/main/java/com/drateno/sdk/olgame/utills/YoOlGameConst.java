package com.drateno.sdk.olgame.utills;

public class YoOlGameConst {

	/** The channels of com.drateno.sdk.olgame.channel, by class name. */
	public static final String[] channelClassNames = { "OLChannelAdapterXiaoMi", "OLChannelAdapterPlus",
			"OLChannelAdapterTriple", "OLChannelAdapterCMCC3C", "OLChannelAdapterUnicom3C",
			"OLChannelAdapterTelecom3C" };
}
