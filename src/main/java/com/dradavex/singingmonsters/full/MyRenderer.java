/*
 * Routes GLSurfaceView renderer callbacks, host lifecycle calls and input to MyLib and
 * HydraSocial, both built in the constructor. onSurfaceCreated sets up GL and resumes the game,
 * onSurfaceChanged sets the logical size, and onDrawFrame ticks the game once per frame. onPause,
 * onDestroy and the input handlers are plain methods that the host calls.
 */
package com.dradavex.singingmonsters.full;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

import com.dradavex.hydra.HydraConfig;
import com.dradavex.hydra.HydraSocial;
import com.dradavex.hydra.HydraSocialConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer {
	private final MyLib mLib;
	private final HydraSocial mSocial;
	/**
	 * Written by requestStop and read by onPause, possibly on different threads; volatile makes
	 * the write visible.
	 */
	private volatile boolean mRequestStop;
	
	private final String APP_TAG = "libmonsters";
	

	public MyRenderer(Context context,GLSurfaceView surface) {
		Log.d(APP_TAG, "Renderer (" + this + ") Created ...");
		
		HydraConfig config = new HydraConfig();
		config.context = context.getApplicationContext();
		// The context must be an Activity, or this cast throws ClassCastException.
		config.activity = (Activity)context;
		config.surface = surface;
		config.APP_TAG = APP_TAG;
		config.audioMaxSounds = MyLib.MAX_SOUNDS;
		config.audioCachedSounds = MyLib.MAX_CACHED_SOUNDS;
		config.audioSampleRate = MyConsts.AUDIO_SAMPLE_RATE;
		config.audioStereo = MyConsts.AUDIO_STEREO;
		mLib = new MyLib(config);
		
		final HydraSocialConfig social_config = new HydraSocialConfig();
		social_config.context = context;
		social_config.APP_TAG = APP_TAG;
		social_config.surface = surface;
		mSocial = new HydraSocial(social_config);
		
		mRequestStop = false;
	}

	@Override
	public void onDrawFrame(GL10 unused) {	
		mLib.tick();
	}
	
	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		Log.d(APP_TAG, "Renderer (" + this + ") onSurfacedChanged() to " + width + "x" + height);

		// This runs on every surface change, not just once, and so does mLib.init below.
		mSocial.init();
		
		// The logical size starts at the target, and at most one side grows. The aspect is the
		// surface ratio divided by the target ratio, so 1 means an exact match.
		float w = MyLib.TARGET_WIDTH;
		float h = MyLib.TARGET_HEIGHT;
		
		// Current aspect
		float aspect = width * MyLib.TARGET_HEIGHT / (height * MyLib.TARGET_WIDTH);
		
		// Support widening for square screens
		if (aspect > 1.0f)
		{
			// For example, an aspect of 1.5 keeps the target height and makes w 1.5 times
			// TARGET_WIDTH.
			w = MyLib.TARGET_WIDTH * aspect;
		}
		
		// Support heightening for weird aspect ratios
		if (aspect < 1.0f)
		{
			// For example, an aspect of 0.8 keeps the target width and makes h TARGET_HEIGHT /
			// 0.8, which is 1.25 times as tall.
			h = MyLib.TARGET_HEIGHT / aspect;
		}
		
		mLib.init(mLib.getApkPath(), width, height, w, h);
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		Log.d(APP_TAG, "Renderer (" + this + ") onSurfaceCreated() ..." );
		mLib.initGL();
		// Resuming here, once GL is ready, restarts the game whenever the surface is recreated.
		mLib.resumeGame();
	}
	
	public void requestStop() {
		mRequestStop = true;
	}
	
	public void forceStop() {
		Log.d(APP_TAG, "Renderer (" + this + ") forceStop() ..." );
		onDestroy();
	}
	
	
	public void onPause() {
		Log.d(APP_TAG, "MyRender::onPause()");
		if (mRequestStop && Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT) {
			// A stop was requested on API 4: tear down instead of pausing
			onDestroy();
		}
		else {
			Log.d(APP_TAG,"Rendering/Game ("+this+") thread paused ...\n");
			mLib.pauseGame();
		}
	}		
	
	public void onResume() {
		Log.d(APP_TAG,"Rendering/Game ("+this+") thread resumed ...\n");
		//resume will be called from renderer
	}
	
	public void onDestroy() {
		Log.d(APP_TAG,"Rendering/Game ("+this+") thread destroyed ...\n");

		mLib.quitSound();
		mLib.kill();
		mSocial.kill();
	}
	
							
	public void handleTouchEvent(int action, float x, float y) {
		// action must be the masked action code, because raw values that carry a pointer index
		// match no case and fall to default. Extra pointers use the same down and up calls as the
		// first pointer.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			mLib.touchDown(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mLib.touchUp(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			mLib.touchMove(x, y);
			break;
		default:
			Log.d("libmonsters","What event is this: " + action);
		}
	}

	public void handleTouchStateEvent(float x[], float y[]) {
		mLib.touchState(x, y);
	}
	
	// Just pass it along. Let the library decide what it wants to do with it
	public void handleAccelEvent(float x, float y, float z) {
		mLib.accel(x, y, z);
	}
}
