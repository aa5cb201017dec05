/*
 * Runs an OpenGL ES 2.0 surface and hands lifecycle calls, touch input and accelerometer readings
 * to a MyRenderer. Every hand-off is a Runnable passed to queueEvent, so the renderer is only
 * called on the GL thread. On SDKs newer than DONUT, Android pointer ids are mapped to up to ten
 * stable slots, kept in oldIds from one event to the next. Each handled event sends a per-slot x/y
 * snapshot to handleTouchStateEvent, while only the primary pointer's action goes to
 * handleTouchEvent. Accelerometer values are forwarded only once the view has been registered as a
 * SensorEventListener.
 */
package com.dradavex.singingmonsters.full;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;

class MyGLView extends GLSurfaceView implements SensorEventListener {
	private final String APP_TAG = "libmonsters";
	private final int MAX_POINT_CNT = 10;

	private final MyRenderer mRenderer;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	/**
	 * Pointer id whose actions reach handleTouchEvent; -1 means there is no primary, so the next
	 * pointer that goes down alone becomes primary.
	 */
	private int mPrimaryTouchID = 0;
	/**
	 * Slot table from the previous handled event: oldIds[slot] is the Android pointer id held in
	 * that slot, or -1 if the slot is free. It is replaced as a whole at the end of each handled
	 * multi-touch event.
	 */
	private int[] oldIds = new int[MAX_POINT_CNT];

	public MyGLView(Context context) {
		super(context);
		Arrays.fill(oldIds, -1);
		Log.d(APP_TAG, "GLView Created ...");

		setKeepScreenOn(true);
		// GLSurfaceView requires the client version to be set before setRenderer.
		setEGLContextClientVersion(2);
		mRenderer = new MyRenderer(context, this);
		setRenderer(mRenderer);
	}

	public MyRenderer getRenderer() {
		return mRenderer;
	}

	@Override
	public void onPause() {
		Log.d(APP_TAG, "MyGLView::onPause()");
		// The pause is queued before super.onPause() so that the GL thread holds it before
		// rendering is paused.
		queueEvent(new Runnable() {
			public void run() {
				mRenderer.onPause();
			}
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d(APP_TAG, "MyGLView::onResume()");
		queueEvent(new Runnable() {
			public void run() {
				mRenderer.onResume();
			}
		});
		super.onResume();
	}

	public void onDestroy() {
		Log.d(APP_TAG, "MyGLView::onDestroy()");
		queueEvent(new Runnable() {
			public void run() {
				mRenderer.onDestroy();
			}
		});
		// super.onDestroy is not called here; this blocks the caller for 200 ms, and an interrupt
		// just ends the wait early.
		try {
			Thread.sleep(200); // Give the renderer a moment to handle the queued destroy
		} catch (InterruptedException e) {
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		return super.onKeyDown(keyCode, evt);
	}

	public boolean onKeyUp(int keyCode, KeyEvent evt) {
		return super.onKeyUp(keyCode, evt);
	}

	public boolean onTouchEvent(MotionEvent evt) {
		// Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// compare equal whichever finger caused them.
		final int action = evt.getAction() & MotionEvent.ACTION_MASK;

		// On DONUT or older only down, move and up are forwarded; any other action falls through
		// to super.onTouchEvent.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
			// This is the old single-touch API

			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP: {
				final float x = evt.getX();
				final float y = evt.getY();
				queueEvent(new Runnable() {
					public void run() {
						mRenderer.handleTouchEvent(action, x, y);
					}
				});
				return true;
			}
			}
		} else {
			// Multi-touch handling

			final int pointCnt = evt.getPointerCount();
			// These arrays are indexed by slot, not by pointer index, and -1 marks an empty slot.
			// They are new for each event because the queued Runnable keeps a reference to them.
			final float[] px = new float[MAX_POINT_CNT];
			final float[] py = new float[MAX_POINT_CNT];
			Arrays.fill(px, -1);
			Arrays.fill(py, -1);

			// Pointer index taken from the action bits. For ACTION_POINTER_UP of the second
			// finger, (0x0106 & 0xff00) >> 8 = 1. For ACTION_MOVE it is 0, so x, y and pointerId
			// describe pointer index 0.
			int pi = (evt.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			final int pointerId = evt.getPointerId(pi);
			final float x = evt.getX(pi);
			final float y = evt.getY(pi);

			// With more than ten pointers nothing is forwarded, oldIds is left unchanged, and the
			// event goes to super.onTouchEvent.
			if (pointCnt <= MAX_POINT_CNT) {
				final int[] newIds = new int[MAX_POINT_CNT];

				int[] androidIds = new int[pointCnt];
				for (int i = 0; i < androidIds.length; i++) {
					androidIds[i] = evt.getPointerId(i);
				}

				mapIds(newIds, oldIds, androidIds);

				// The lifting pointer still keeps a slot in newIds, but its coordinates stay -1 in
				// the snapshot. It only loses the slot on the next event, when it is no longer
				// among the pointer ids.
				for (int i = 0; i < pointCnt; i++) {
					// Skip the pointer that is being lifted
					if (i == pi && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
						continue;
					}

					int id = findId(newIds, evt.getPointerId(i));
					if (id != -1) {
						px[id] = evt.getX(i);
						py[id] = evt.getY(i);
					}
				}

				oldIds = newIds;

				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// A new primary is chosen only when this is the only pointer down. After that
					// the case falls through into the shared forwarding below.
					if (pointCnt == 1) {
						mPrimaryTouchID = pointerId;
					}
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					// Moves pass this check only when pointer index 0 is the primary, because
					// pointerId comes from index 0 for ACTION_MOVE.
					if (mPrimaryTouchID == pointerId) {
						queueEvent(new Runnable() {
							public void run() {
								mRenderer.handleTouchEvent(action, x, y);
							}
						});
					}

					// The slot snapshot is sent for every handled action, including those from
					// pointers that are not primary.
					queueEvent(new Runnable() {
						public void run() {
							mRenderer.handleTouchStateEvent(px, py);
						}
					});

					if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
						// The primary is cleared only after its up event was queued above, so the
						// renderer still receives the release.
						if (mPrimaryTouchID == pointerId) {
							// Clear primary touch id so that the next touch
							// becomes the
							// primary
							mPrimaryTouchID = -1;
						}
					}
					break;

				// Other actions, such as a cancel, still update oldIds and return true, but
				// nothing is sent to the renderer.
				default:
					break;
				}

				return true;
			}
		}

		return super.onTouchEvent(evt);
	}

	/**
	 * Linear scan that returns the first slot holding id, or -1.
	 */
	private int findId(int[] map, int id) {
		for (int i = 0; i < map.length; i++) {
			if (map[i] == id) {
				return i;
			}
		}
		return -1;
	}

	private int findFreeId(int[] map) {
		// Searching for -1 returns the lowest free slot.
		return findId(map, -1);
	}

	/**
	 * The first pass keeps each pointer found in oldIds in its old slot. The second pass puts new
	 * pointers into the lowest free slot. Example: oldIds [3,5,-1,…] with pointer ids [5,7] gives
	 * newIds [7,5,-1,…]. Pointer 5 keeps slot 1, pointer 7 reuses slot 0, and the method returns 1
	 * changed slot.
	 */
	private int mapIds(int[] newIds, int[] oldIds, int[] androidIds) {
		Arrays.fill(newIds, -1);
		int i;

		for (i = 0; i < androidIds.length; i++) {
			int id = findId(oldIds, androidIds[i]);
			if (id != -1) {
				newIds[id] = androidIds[i];
			}
		}

		for (i = 0; i < androidIds.length; i++) {
			int id = findId(oldIds, androidIds[i]);
			if (id == -1) {
				id = findFreeId(newIds);
				if ((id != -1) && (id < newIds.length)) {
					newIds[id] = androidIds[i];
				} else {
					// Reached when a new pointer finds no free slot in newIds.
					Log.e(APP_TAG, "ERROR: Invalid virtual id " + id);
				}
			}
		}

		int idsChanged = 0;
		for (i = 0; i < oldIds.length; i++) {
			if (oldIds[i] != newIds[i]) {
				idsChanged++;
			}
		}

		return idsChanged;
	}

	/**
	 * Debug dump of every pointer's index, id and position, written under the "TESTES" log tag.
	 */
	public void printEventInfo(MotionEvent evt) {
		String s = "";
		s += "Motion Event:";
		s += "\n\tAction: " + (evt.getAction() & MotionEvent.ACTION_MASK) + " (" + evt.getAction() + ")";
		s += "\t\tActionMasked: " + evt.getActionMasked();
		s += "\n\tPointer Count: " + evt.getPointerCount();
		s += "\n\tPoints:";
		for (int i = 0; i < evt.getPointerCount(); i++) {
			s += "\n\t\tPointer Index " + i + ":";
			s += "\n\t\t\tId: " + evt.getPointerId(i);
			s += "\n\t\t\tx: " + evt.getX(i) + "  y: " + evt.getY(i);
		}

		Log.d("TESTES", s);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		// Many sensors return 3 values, one for each axis.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && event.values.length >= 3) {

			// The values are copied into locals so that the queued Runnable does not read the
			// event's array later.
			final float x = event.values[0];
			final float y = event.values[1];
			final float z = event.values[2];
			queueEvent(new Runnable() {
				public void run() {
					mRenderer.handleAccelEvent(x, y, z);
				}
			});
		}
	}

	/**
	 * Unknown accuracy codes are returned as their decimal value.
	 */
	private String getAccuracyString(int accuracy) {
		String accuracyStr;
		switch (accuracy) {
		case SensorManager.SENSOR_STATUS_UNRELIABLE:
			accuracyStr = "UNRELIABLE";
			break;
		case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
			accuracyStr = "LOW";
			break;
		case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
			accuracyStr = "MEDIUM";
			break;
		case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
			accuracyStr = "HIGH";
			break;
		default:
			accuracyStr = Integer.toString(accuracy);
		}
		return accuracyStr;
	}

}
