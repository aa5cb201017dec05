/*
 * Checks the engine calls of the first frame and how MyRenderer derives the logical size it passes
 * to Engine init from the surface size. The height stays 320 when the surface is at least as wide
 * as 480:320; otherwise the width stays 480.
 */
package com.dradavex.singingmonsters.full;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2 (first frame) and MyRenderer's aspect rules. */
@RunWith(RobolectricTestRunner.class)
public class RendererTest {
	@Test
	public void firstFrameInitsEngineWithSizesThenTicks() {
		MyActivity activity = App.launch().get();
		App.firstFrame(1280, 720);
		List<String> calls = Engine.calls();
		String apk = activity.getApplicationInfo().sourceDir;
		// Only calls from initGL() onward are compared, so setup calls before it do not matter;
		// 1280x720 gives 1280*320/720 = 568.889 by 320.
		assertEquals(Arrays.asList("initGL()", "pause(false)", "HydraSocial.init()",
				"init(\"" + apk + "\", 1280, 720, 568.889, 320)", "tick()"),
				calls.subList(calls.indexOf("initGL()"), calls.size()));
	}

	@Test
	public void logicalSizeKeepsHeightForWideScreensAndWidthForTallerOnes() {
		App.launch();
		MyRenderer renderer = App.glView().getRenderer();
		Engine.clear();
		renderer.onSurfaceChanged(null, 480, 320);
		renderer.onSurfaceChanged(null, 1024, 768);
		renderer.onSurfaceChanged(null, 720, 1280);
		List<String> inits = Engine.calls("init(");
		assertEquals(3, inits.size());
		// 1024x768 is narrower than 3:2, so width 480 is kept and height is 768*480/1024 = 360;
		// 720x1280 gives 1280*480/720 = 853.333.
		assertEquals(Arrays.asList("480, 320, 480, 320)", "1024, 768, 480, 360)", "720, 1280, 480, 853.333)"),
				Arrays.asList(tail(inits.get(0)), tail(inits.get(1)), tail(inits.get(2))));
	}

	private static String tail(String init) {
		// Drops the APK path and its closing quote, leaving only the size arguments.
		return init.substring(init.indexOf("\", ") + 3);
	}
}
