package com.dradavex.singingmonsters.full;

import android.provider.Settings;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import stubs.server.StandInServer;

/** Starts the app as Android does: the stand-in server up, MyApplication, then MyActivity created, started, resumed. */
public final class App {
	private static StandInServer server;

	private App() {
	}

	/** The stand-in server on 127.0.0.1, one for the whole run. */
	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = new StandInServer();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return server;
	}

	public static ActivityController<MyActivity> launch() {
		server();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"a1b2c3d4e5f60718");
		Engine.clear();
		return Robolectric.buildActivity(MyActivity.class).setup();
	}

	static MyGLView glView() {
		return ((MyLayout) MyActivity.mMainLayout.getChildAt(0)).getGameView();
	}

	/** The GL host's part that Robolectric lacks: surface created and changed, then one frame, on the view's GL thread. */
	public static void firstFrame(final int width, final int height) {
		final MyRenderer renderer = glView().getRenderer();
		glView().queueEvent(new Runnable() {
			public void run() {
				renderer.onSurfaceCreated(null, null);
				renderer.onSurfaceChanged(null, width, height);
				renderer.onDrawFrame(null);
			}
		});
		Engine.await("tick(");
	}
}
