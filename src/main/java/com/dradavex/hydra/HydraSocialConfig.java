package com.dradavex.hydra;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * What HydraSocial is built from.
 */
public class HydraSocialConfig {
	public Context context;
	public String APP_TAG;
	public GLSurfaceView surface;
}
