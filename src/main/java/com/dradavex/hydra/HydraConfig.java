package com.dradavex.hydra;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * What HydraGame is built from: the app's context and activity, the GL surface whose thread runs
 * queued events, and the format of the game's audio output.
 */
public class HydraConfig {
	public Context context;
	public Activity activity;
	public GLSurfaceView surface;
	public String APP_TAG;
	public int audioMaxSounds;
	public int audioCachedSounds;
	public int audioSampleRate;
	public boolean audioStereo;
}
