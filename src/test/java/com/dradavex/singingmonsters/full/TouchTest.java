/*
 * Feeds hand-built MotionEvents to MyGLView and checks the engine calls they cause on the GL
 * thread. Each touch waits for the GL queue to drain, so Engine.calls() is complete when it is
 * read. The state helper builds the touchState line for ten slots of x and ten of y, where -1
 * marks a free slot. The tests check that a finger keeps its slot while another lifts, and that a
 * new finger takes the freed slot 0.
 */
package com.dradavex.singingmonsters.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4 (touch) and MyGLView's slot mapping. */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {
	@Before
	public void start() throws Exception {
		App.launch();
		// A first frame is drawn so the engine is set up before any touch; clearing afterwards
		// leaves only touch calls in the log.
		App.firstFrame(1280, 720);
		Engine.clear();
	}

	/** Waits until the view's GL thread has run everything queued so far. */
	static void idleGL() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// queueEvent runs work in order on the GL thread, so this runnable runs only after
		// everything queued before it.
		App.glView().queueEvent(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** An event with pointer ids ids[i] at (xy[2i], xy[2i+1]); action carries the changed index. */
	private static void touch(int action, int[] ids, float... xy) throws InterruptedException {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Positional arguments: down and event time 0, no meta or button state, precision 1, and
		// device, edge flags, source and flags all 0.
		MotionEvent e = MotionEvent.obtain(0, 0, action, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		App.glView().dispatchTouchEvent(e);
		e.recycle();
		idleGL();
	}

	/** touchState line for slots 0 and 1 (other slots free). */
	private static String state(int x0, int y0, int x1, int y1) {
		// Eight more -1 entries after slots 0 and 1 make ten slots per axis.
		String free = ", -1, -1, -1, -1, -1, -1, -1, -1]";
		return "touchState([" + x0 + ", " + x1 + free + ", [" + y0 + ", " + y1 + free + ")";
	}

	@Test
	public void oneFingerGoesDownMovesAndUp() throws Exception {
		touch(MotionEvent.ACTION_DOWN, new int[] { 0 }, 10, 20);
		touch(MotionEvent.ACTION_MOVE, new int[] { 0 }, 15, 25);
		touch(MotionEvent.ACTION_UP, new int[] { 0 }, 15, 25);
		// Each touchDown, touchMove or touchUp is followed by a touchState line, and after the up
		// every slot is -1.
		assertEquals(Arrays.asList("touchDown(10, 20)", state(10, 20, -1, -1), "touchMove(15, 25)",
				state(15, 25, -1, -1), "touchUp(15, 25)", state(-1, -1, -1, -1)), Engine.calls());
	}

	@Test
	public void survivingFingerKeepsItsSlotAndNewFingerTakesTheFreeOne() throws Exception {
		touch(MotionEvent.ACTION_DOWN, new int[] { 5 }, 10, 20);
		// The index bits (1 << ACTION_POINTER_INDEX_SHIFT) mark pointer 1, id 7, as the one that
		// went down; only a touchState line follows, with no touchDown.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new int[] { 5, 7 },
				10, 20, 30, 40);
		// the primary finger lifts: only it is told touchUp, the other stays in slot 1
		touch(MotionEvent.ACTION_POINTER_UP, new int[] { 5, 7 }, 11, 21, 30, 40);
		// Id 7 moving alone gives no touchMove, only the update of its slot 1 to 35, 45.
		touch(MotionEvent.ACTION_MOVE, new int[] { 7 }, 35, 45);
		// Id 9 takes slot 0, freed when id 5 lifted, while id 7 stays in slot 1.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new int[] { 7, 9 },
				35, 45, 50, 60);
		assertEquals(Arrays.asList("touchDown(10, 20)", state(10, 20, -1, -1), state(10, 20, 30, 40),
				"touchUp(11, 21)", state(-1, -1, 30, 40), state(-1, -1, 35, 45), state(50, 60, 35, 45)),
				Engine.calls());
	}
}
