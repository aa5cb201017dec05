/*
 * Routes gamepad input from two sources, ordinary Android input devices and a MOGA controller, to
 * native code through the keyDown, keyUp, axisValue and controllerType methods. One shared
 * instance is created by init and reached through the static wrappers, which do nothing until init
 * has run. Activity input callbacks pass through dispatchKeyEvent and dispatchGenericMotionEvent,
 * and MOGA callbacks arrive as ControllerListener events. Both paths end in an InputDeviceState,
 * which turns raw codes through a HydraControllerProfiles profile into native codes.
 * refreshGamePadConnectedState works out which controller type is connected and reports each
 * change once to native code through HydraGame's event queue.
 */
package com.dradavex.hydra.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.StateEvent;
import com.dradavex.hydra.HydraGame;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class HydraControllerListener implements ControllerListener {
    private static final String TAG = "HydraControllerListener";
    /**
     * Set by init and replaced on each later call, so the static wrappers always act on the newest
     * instance.
     */
    private static HydraControllerListener mInstance_;
    public static HydraControllerListener getInstance() {
        return mInstance_;
    }

    // Connected controller types.
    private final static int NONE = -1;
    /**
     * These values are what controllerType receives; NONE means no gamepad was found.
     */
    private final static int MOGA_POCKET = 0;
    private final static int MOGA_PRO = 1;
    private final static int GENERIC = 2;

    /**
     * Last type reported to native code. While it is NONE, every key or motion handled by
     * InputDeviceState triggers a refresh.
     */
    private int gamePadConnectedState = NONE;

    private Context mContext;
    private Activity mActivity;
    /**
     * Caches one state per Android device id, so each device's axes and profile are worked out
     * once.
     */
    private SparseArray<InputDeviceState> mInputDeviceStates;
    private Controller mogaController;

    /**
     * Non-null only after a refresh has seen a connected MOGA of a known version. It is cleared
     * when MOGA reports a disconnect.
     */
    private InputDeviceState mogaState;

    public HydraControllerListener(Activity activity) {
        mContext = activity.getApplicationContext();
        mActivity = activity;

        mInputDeviceStates = new SparseArray<>();

        // Must run before any InputDeviceState is built, because those constructors look up
        // profiles.
        HydraControllerProfiles.setContext(mContext);

        mogaController = Controller.getInstance(activity);
        if (mogaController != null) {
            Log.d(TAG, "mogaController init");
            mogaController.init();
            // The listener is registered with a Handler created on the constructing thread, so the
            // MOGA callbacks below are delivered through it.
            mogaController.setListener(this, new Handler());
            mogaController.onResume();
        }
        else {
            Log.d(TAG, "mogaController null");
        }
    }

    public static void init(Activity activity) {
        if (mInstance_ != null) {
            Log.d(TAG, "mInstance_ not null");
        }
        // Any earlier instance is replaced without being destroyed here; only the log line notes
        // it.
        mInstance_ = new HydraControllerListener(activity);
    }

    public static void onDestroy() {
        if (HydraControllerListener.getInstance() != null)
            HydraControllerListener.getInstance().onDestroy_();
    }

    public void onDestroy_() {
        if (mogaController != null) {
            mogaController.exit();
        }
    }
    public static void onResume() {
        if (HydraControllerListener.getInstance() != null)
            HydraControllerListener.getInstance().onResume_();
    }
    public void onResume_() {
        if (mogaController != null) {
            mogaController.onResume();
        }

        // Resuming rechecks the connection, because controllers may have been plugged in or
        // removed while paused.
        refreshGamePadConnectedState();
    }
    public static void onPause() {
        if (HydraControllerListener.getInstance() != null)
            HydraControllerListener.getInstance().onPause_();
    }
    public void onPause_() {
        if (mogaController != null) {
            mogaController.onPause();
        }
    }

    public static boolean dispatchKeyEvent(KeyEvent event) {
        if (HydraControllerListener.getInstance() != null)
            return HydraControllerListener.getInstance().dispatchKeyEvent_(event);
        else
            return false;
    }
    public boolean dispatchKeyEvent_(KeyEvent event) {
        // Find the device that the event came from.
        final InputDeviceState state = this.getInputDeviceState(event.getDeviceId());
        // Events from unknown devices, from non-joystick devices, or from joysticks with an empty
        // profile are left unconsumed for normal handling.
        if (state == null || !state.isGamePad) {
            return false;
        }
        // Only down and up are consumed. Other actions, such as ACTION_MULTIPLE, return false.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                state.onKeyDown(event.getKeyCode());
                return true;
            case KeyEvent.ACTION_UP:
                state.onKeyUp(event.getKeyCode());
                return true;
        }
        return false;
    }

    public static void dispatchGenericMotionEvent(MotionEvent event) {
        if (HydraControllerListener.getInstance() != null)
            HydraControllerListener.getInstance().dispatchGenericMotionEvent_(event);
    }
    public void dispatchGenericMotionEvent_(MotionEvent event) {
        // Check that the event came from a joystick or gamepad since a generic
        // motion event could be almost anything.
        if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)
                && event.getAction() == MotionEvent.ACTION_MOVE) {
            final InputDeviceState state = this.getInputDeviceState(event.getDeviceId());

            // Devices with no matching profile are ignored here; the profile-less logging in
            // onJoystickMotion only runs for MOGA states.
            if (state != null && state.isGamePad) {
                state.onJoystickMotion(event);
            }
        }
    }

    //////////////////////////////////////////////////
    // MOGA Listeners
    //////////////////////////////////////////////////
    @Override
    public void onKeyEvent(com.bda.controller.KeyEvent event) {
        // A MOGA event can arrive before any refresh has built mogaState, so one refresh is tried
        // first. If MOGA still reports no known connection, the event is dropped.
        if (mogaState == null) {
            refreshGamePadConnectedState();
        }

        if (mogaState != null) {
            switch (event.getAction()) {
                // Compared with Android's KeyEvent constants, so MOGA actions are assumed to share
                // those values.
                case KeyEvent.ACTION_DOWN:
                    mogaState.onKeyDown( event.getKeyCode() );
                    break;
                case KeyEvent.ACTION_UP:
                    mogaState.onKeyUp( event.getKeyCode() );
                    break;
            }
        }
    }

    @Override
    public void onMotionEvent(com.bda.controller.MotionEvent event) {
        if (mogaState == null) {
            refreshGamePadConnectedState();
        }

        if (mogaState != null) {
            mogaState.onJoystickMotion(event);
        }
    }

    @Override
    public void onStateEvent(StateEvent event) {
        Log.d(TAG, "MOGA State Event");
        // Connection state changed to disconnected (0) or connected (1).
        if (event.getState() == 1) {
            // Only connect and disconnect changes cause a refresh; other MOGA state events are
            // just logged.
            if (event.getAction() == 0 ||
                    event.getAction() == 1) {
                refreshGamePadConnectedState();
            }
        }
    }

    private void refreshGamePadConnectedState() {
        // Starts as NONE and is overwritten by each source found, so a generic gamepad found later
        // wins over a MOGA.
        int state = NONE;

        // MOGA Controller
        if (mogaController != null) {
            // 1 = connection state; 1 = connected, 0 = disconnected.
            int moga_state = mogaController.getState(1);
            if (moga_state == 1) {
                // 4 = current product version.
                int current_version = mogaController.getState(4);

                // A version other than 0 or 1 leaves state at NONE and keeps any earlier
                // mogaState.
                switch (current_version) {
                    case 1:
                        state = MOGA_PRO;
                        mogaState = new InputDeviceState( "moga_pro" );
                        break;
                    case 0:
                        state = MOGA_POCKET;
                        mogaState = new InputDeviceState( "moga_pocket" );
                        break;
                }
            } else if (moga_state == 0) {
                mogaState = null;
            }
        } else {
            // Lazily retries getting the MOGA controller when the constructor got null.
            mogaController = Controller.getInstance(mActivity);

            if (mogaController != null) {
                Log.d(TAG, "refreshGamePadConnectedState: mogaController init");
                mogaController.init();
                mogaController.setListener(this, new Handler());
                mogaController.onResume();
                // After a fresh MOGA init the method returns without scanning other devices or
                // reporting a change. A later refresh, such as one from a state event or onResume,
                // does that.
                return;
            } else
                Log.d(TAG, "refreshGamePadConnectedState: mogaController is null");
        }

        // Other game pads.
        int[] ids = InputDevice.getDeviceIds();
        for( int i = 0; i < ids.length; ++i ) {
            // Looking up each id also fills the device cache as a side effect.
            final InputDeviceState deviceState = this.getInputDeviceState(ids[i]);
            if (deviceState != null && deviceState.isGamePad) {
                state = GENERIC;
                break;
            }
        }

        // Reports only real changes, so repeated refreshes with the same result send nothing to
        // native code.
        if (gamePadConnectedState != state)
        {
            gamePadConnectedState = state;
            Log.i(TAG,  "Set Controller State: " + state);
            // A final copy is needed for the anonymous Runnable to capture.
            final int state_ = state;
            // The native call is queued on HydraGame instead of being made directly from this
            // callback.
            HydraGame.GetInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    controllerType(state_);
                }
            });
        }
    }

    private InputDeviceState getInputDeviceState(int deviceId) {
        InputDeviceState state = mInputDeviceStates.get(deviceId);
        // A missing device is not cached, so a later event from the same id tries again.
        if (state == null) {
            final InputDevice device = InputDevice.getDevice(deviceId);
            if (device == null) {
                return null;
            }
            state = new InputDeviceState(device);
            mInputDeviceStates.put(deviceId, state);
        }
        return state;
    }

    private float smoothJoyStickValue( float value ) {
        // Dead zone. For example, 0.05 and -0.09 become 0, while 0.1 and -0.1 pass through
        // unchanged because the bounds are strict.
        if (value < 0.1f && value > -0.1f) return 0.0f;
        return value;
    }

    /**
     * Maps the Android key code chosen by the profile to the native key code. Unlisted keys give
     * 0, which is still sent to keyDown or keyUp.
     */
    private int getBBBKeyCode(int androidCode) {
        switch(androidCode) {
            case  KeyEvent.KEYCODE_BUTTON_A:
                return 30;
            case  KeyEvent.KEYCODE_BUTTON_B:
                return 31;
            case  KeyEvent.KEYCODE_BUTTON_X:
                return 53;
            case  KeyEvent.KEYCODE_BUTTON_Y:
                return 54;

            case KeyEvent.KEYCODE_BUTTON_SELECT:
                return 7;
            case KeyEvent.KEYCODE_BUTTON_START:
                return 6;

            case KeyEvent.KEYCODE_DPAD_UP:
                return 2;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 3;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return 4;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 5;
            case KeyEvent.KEYCODE_BUTTON_L1:
                return 41;
            case KeyEvent.KEYCODE_BUTTON_R1:
                return 47;

            default:
                return 0;
        }
    }

    /**
     * Per-device input state: the joystick axes to read, the device name used as the profile key,
     * and whether input should reach native code.
     */
    private class InputDeviceState {
        public boolean isGamePad = false;
        private final int[] mAxes;
        private final String mDeviceName;
        private final HydraControllerProfiles.Profile mProfile;

        public InputDeviceState(InputDevice device) {
            mDeviceName = device.getName();

            List<InputDevice.MotionRange> ranges;
            int axes = 0;
            int i = 0;
            try {
                ranges = device.getMotionRanges();

                // The first pass only counts joystick axes, so the array below can be given its
                // exact size before it is filled.
                for (InputDevice.MotionRange range : ranges) {
                    if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                        ++axes;
                    }
                }
            } catch (NoSuchMethodError e) {
                // OLD ANDROID SDK
                Log.i(TAG, "OLD ANDROID VERSION DETECTED");
                // Without getMotionRanges the device is treated as a non-gamepad with a new empty
                // profile and no axes.
                isGamePad = false;
                mProfile = new HydraControllerProfiles.Profile(getDeviceHash());
                mAxes = new int[0];
                return;
            }

            mAxes = new int[axes];
            for (InputDevice.MotionRange range : ranges) {
                if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                    mAxes[i++] = range.getAxis();
                }
            }

            if ((device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                Log.i(TAG, "GamePad Found: " + mDeviceName );
                mProfile = HydraControllerProfiles.getProfile(getDeviceHash());
                // A joystick only counts as a gamepad if a profile for its name has entries;
                // otherwise its input is ignored by the dispatchers.
                isGamePad = !mProfile.isEmpty();
            } else {
                mProfile = new HydraControllerProfiles.Profile(getDeviceHash());
                isGamePad = false;
            }
        }

        // MOGA
        public InputDeviceState(String deviceName) {
            mDeviceName = deviceName;

            // Hard coded MOGA axes.
            mAxes = new int[6];
            // Fixed layout matching the six canonical axes that onJoystickMotion reads, so every
            // MOGA axis can feed axisValue.
            mAxes[0] = MotionEvent.AXIS_X;
            mAxes[1] = MotionEvent.AXIS_Y;
            mAxes[2] = MotionEvent.AXIS_Z;
            mAxes[3] = MotionEvent.AXIS_RZ;
            mAxes[4] = MotionEvent.AXIS_LTRIGGER;
            mAxes[5] = MotionEvent.AXIS_RTRIGGER;

            Log.i(TAG, "GamePad Found: " + mDeviceName );
            // Unlike Android devices, a MOGA is always a gamepad, even when its profile is empty,
            // in which case its input is only logged.
            mProfile = HydraControllerProfiles.getProfile(getDeviceHash());
            isGamePad = true;
        }

        /**
         * The device name is returned as-is and used as the profile lookup key.
         */
        public String getDeviceHash() {
            return mDeviceName;
        }

        public void onKeyDown(int keyCode) {
            // If device state is unknown check for the connected gamepads.
            if (gamePadConnectedState == NONE) {
                refreshGamePadConnectedState();
            }

            // With an empty profile, keys are logged by name instead of forwarded, which shows the
            // names a profile must map.
            if (mProfile.isEmpty()) {
                Log.i(TAG, mDeviceName + " - Key Down: " + KeyEvent.keyCodeToString(keyCode));
            } else {
                // return values based on profile.
                int bbbKeyCode = getBBBKeyCode(
                        mProfile.convertValue(KeyEvent.keyCodeToString(keyCode))
                );
                // The key name is converted by the profile to an Android key code, then
                // getBBBKeyCode maps that to the native code.
                keyDown(bbbKeyCode);
            }
        }

        public void onKeyUp(int keyCode) {
            // If device state is unknown check for the connected gamepads.
            if (gamePadConnectedState == NONE) {
                refreshGamePadConnectedState();
            }

            if (mProfile.isEmpty()) {
                Log.i(TAG, mDeviceName + " - Key Up: " + KeyEvent.keyCodeToString(keyCode));
            } else {
                // return values based on profile.
                int bbbKeyCode = getBBBKeyCode(
                        mProfile.convertValue(KeyEvent.keyCodeToString(keyCode))
                );
                keyUp(bbbKeyCode);
            }
        }

        /**
         * Takes Object so that both android.view.MotionEvent and the MOGA MotionEvent can be
         * passed.
         */
        public void onJoystickMotion(Object event) {
            // If device state is unknown check for the connected gamepads.
            if (gamePadConnectedState == NONE) {
                refreshGamePadConnectedState();
            }

            try {
                // Works for both Android and MOGA motion events.
                Method method = event.getClass().getMethod("getAxisValue", int.class);

                // With an empty profile, every axis value is logged with its name to help build a
                // profile.
                if (mProfile.isEmpty()) {
                    final StringBuilder message = new StringBuilder();
                    message.append(mDeviceName).append("\n");
                    for (int i = 0; i < mAxes.length; i++) {
                        int axis = mAxes[i];
                        message.append("  ").append(MotionEvent.axisToString(axis)).append(": ")
                                .append((Float) method.invoke(event, axis)).append("\n");
                    }
                    Log.i(TAG, message.toString());
                } else {
                    // return values based on profile.
                    float leftX = 0.0f;
                    float leftY = 0.0f;
                    float rightX = 0.0f;
                    float rightY = 0.0f;
                    float leftTrigger = 0.0f;
                    float rightTrigger = 0.0f;
                    // Each device axis is renamed by the profile to a canonical axis. Axes with no
                    // mapped case are skipped, and their outputs stay 0. If two axes map to the
                    // same output, the later one in mAxes wins.
                    for (int i = 0; i < mAxes.length; i++) {
                        int axis = mAxes[i];
                        int bbbaxis = mProfile.convertValue(MotionEvent.axisToString(axis));
                        switch( bbbaxis ) {
                            case MotionEvent.AXIS_X:
                                leftX = smoothJoyStickValue((Float) method.invoke(event, axis));
                                break;
                            case MotionEvent.AXIS_Y:
                                leftY = smoothJoyStickValue((Float) method.invoke(event, axis));
                                break;
                            case MotionEvent.AXIS_Z:
                                rightX = smoothJoyStickValue((Float) method.invoke(event, axis));
                                break;
                            case MotionEvent.AXIS_RZ:
                                rightY = smoothJoyStickValue((Float) method.invoke(event, axis));
                                break;
                            case MotionEvent.AXIS_LTRIGGER:
                                leftTrigger = smoothJoyStickValue((Float) method.invoke(event, axis));
                                break;
                            case MotionEvent.AXIS_RTRIGGER:
                                rightTrigger = smoothJoyStickValue((Float) method.invoke(event, axis));
                                break;
                        }
                    }

                    // All six values are sent together on every motion event, so unmoved sticks
                    // are sent as 0.
                    axisValue(leftX, leftY, rightX, rightY, leftTrigger, rightTrigger);
                }

            } catch( InvocationTargetException e ) {
                e.printStackTrace();
            } catch( IllegalAccessException e ) {
                e.printStackTrace();
            } catch( NoSuchMethodException e ) {
                e.printStackTrace();
            }
        }
    }

    /** JNI Calls */
    public native void keyDown( int keyCode );
    public native void keyUp( int keyCode );
    public native void axisValue( float leftX, float leftY, float rightX, float rightY,
                                  float leftTrigger, float rightTrigger );
    /**
     * Receives NONE, MOGA_POCKET, MOGA_PRO or GENERIC from refreshGamePadConnectedState.
     */
    public native void controllerType( int type );
}
