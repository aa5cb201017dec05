/*
 * Drives the activity's game-pad handling with devices registered on the shadow InputManager and
 * with the listener of the Controller from getInstance, then reads what Engine was told. Key
 * events return whether they were handled. Stick events are built from the six AXES in order. Each
 * test starts from an Engine log that is cleared after launch and the first frame.
 */
package com.dradavex.hydra.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.dradavex.singingmonsters.full.App;
import com.dradavex.singingmonsters.full.Engine;
import com.dradavex.singingmonsters.full.MyActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.InputDeviceBuilder;

/** Job 5 (game pads), profile lookup and the dead zone. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
	/**
	 * The order matters: pad gives each axis a -1..1 range and stick reads its values by this
	 * index, so stick's arguments follow X, Y, RX, RY, brake, gas.
	 */
	private static final int[] AXES = { MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_RX,
			MotionEvent.AXIS_RY, MotionEvent.AXIS_BRAKE, MotionEvent.AXIS_GAS };
	private MyActivity activity;
	private Controller moga;

	@Before
	public void start() {
		activity = App.launch().get();
		App.firstFrame(1280, 720);
		moga = Controller.getInstance(activity);
		// Clears what launch and the first frame sent, so the asserted call lists hold only this
		// test's events.
		Engine.clear();
	}

	@After
	public void disconnectMoga() {
		// Puts back both states the tests set, so a state set by one test does not carry into the
		// next.
		moga.setState(1, 0);
		moga.setState(4, 0);
	}

	/** A joystick with the AXES, known to the input manager under id. */
	private void pad(int id, String name) {
		InputDeviceBuilder b = InputDeviceBuilder.newBuilder().setId(id).setName(name)
				.setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK);
		for (int axis : AXES) {
			b.addMotionRange(axis, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0);
		}
		shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(b.build());
	}

	private boolean key(int id, int action, int code) {
		// The seventh argument is the device id, which ties the event to the pad registered under
		// id.
		return activity.dispatchKeyEvent(new KeyEvent(0, 0, action, code, 0, 0, id, 0, 0, InputDevice.SOURCE_GAMEPAD));
	}

	private void stick(int id, float... values) {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		for (int i = 0; i < AXES.length; i++) {
			coords[0].setAxisValue(AXES[i], values[i]);
		}
		// The device id and joystick source tie this move to the pad registered under id.
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0,
				1, 1, id, 0, InputDevice.SOURCE_JOYSTICK, 0));
	}

	@Test
	public void androidPadKeysAndSticksGoThroughItsProfile() {
		pad(7, "Logitech Gamepad F310");
		assertTrue(key(7, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		assertTrue(key(7, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		// right stick comes as RX/RY, triggers as brake/gas: the profile makes them Z/RZ and L/R triggers
		stick(7, 0.5f, -1f, -0.25f, 0.75f, 0.3f, 1f);
		assertEquals("controllerType(2)", Engine.await("controllerType("));
		assertEquals(Arrays.asList("HydraControllerListener.keyDown(30)", "HydraControllerListener.keyUp(30)"),
				Engine.calls("HydraControllerListener."));
		// The expected call has the six values unchanged, in the order they were passed.
		assertEquals(Arrays.asList("axisValue(0.5, -1, -0.25, 0.75, 0.3, 1)"), Engine.calls("axisValue("));
	}

	@Test
	public void mogaEventsGoThroughItsProfileAndTypeFollowsConnection() {
		ControllerListener listener = moga.getListener();
		moga.setState(4, 0);
		moga.setState(1, 1);
		assertEquals("controllerType(0)", Engine.await("controllerType("));
		listener.onKeyEvent(new com.bda.controller.KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
		listener.onKeyEvent(new com.bda.controller.KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X));
		// dead zone: |v| < 0.1 is 0, 0.1 itself passes
		listener.onMotionEvent(new com.bda.controller.MotionEvent(0.08f, -0.05f, 0.1f, -0.1f, 0.5f, 0.9f));
		moga.setState(1, 0);
		// Waits for the last expected call before comparing the whole log.
		Engine.await("controllerType(-1)");
		assertEquals(Arrays.asList("controllerType(0)", "HydraControllerListener.keyDown(53)",
				"HydraControllerListener.keyUp(53)", "axisValue(0, 0, 0.1, -0.1, 0, 0)", "controllerType(-1)"),
				Engine.calls());
	}

	@Test
	public void profileIsFoundByDeviceNameAndUnmappedInputIsDropped() {
		assertFalse(HydraControllerProfiles.getProfile("Moga Pro 2 HID").isEmpty());
		assertTrue(HydraControllerProfiles.getProfile("Some Pad").isEmpty());
		pad(8, "Some Pad");
		// False: a device whose name has no profile gets its key reported as not handled.
		assertFalse(key(8, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		pad(9, "Moga Pocket HID");
		assertTrue(key(9, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_1));
		assertTrue(key(9, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		// Both keys are handled through the profile found by name, BUTTON_1 as 30 and BUTTON_A as
		// 0.
		assertEquals(Arrays.asList("HydraControllerListener.keyDown(30)", "HydraControllerListener.keyDown(0)"),
				Engine.calls("HydraControllerListener."));
	}
}
