/*
 * Build-wide settings for audio, social and analytics keys, push notifications and input. Every
 * field is a compile-time constant, so code that reads one gets its value inlined and must be
 * recompiled when it changes.
 */
package com.dradavex.singingmonsters;

public class MyConsts {
	public static final int AUDIO_SAMPLE_RATE = 22050;
	public static final boolean AUDIO_STEREO = false;
	public static final String FACEBOOK_APP_ID = "0";
	public static final String GOOGLE_PUSH_NOTIFICATION_SENDER_ID = "0";
	public static final boolean GOOGLE_PUSH_NOTIFICATION = false;

	public static final String PLAYPHONE_SECRET_KEY = "EMPTY";

	// flurry
	public static final boolean FLURRY = false;
	public static final String FLURRYKEY = "EMPTY";
	public static final String FLURRY_BUILD_ID = "monsters.full";
	
	// twitter
	public static final String TWITTER_ACCT =	"sample_studio";
	public static final String TWITTER_SECRET_KEY = "EMPTY";
	public static final String TWITTER_CONSUMER_KEY = "EMPTY";

	public static final boolean ACCELEROMETER = false;
	public static final boolean MULTITOUCH = true;
}
