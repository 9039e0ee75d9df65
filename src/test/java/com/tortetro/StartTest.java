/*
 * These tests cover startup and input. Starting the activity registers NxPlatForm as the platform
 * module and answers INIT with 1, and a welcome dialog shows unless the channel is baidu. Gamepad
 * stick motion reaches the engine's axis call, and adding or removing an input device logs a
 * trace.
 */
package com.tortetro;

import static com.sdk.jni.AndroidToCProject.PLATFORM_CALLBACK_INIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sdk.handle.NxPlatForm;
import com.sdk.jni.CProjectToAndroid;
import com.sdk.jni.NxJNIManager;
import com.sdk.modules.IPlatForm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTestBase {

    @Test
    public void startRegistersModulesAndShowsWelcomeForFourSeconds() throws Exception {
        MainActivity activity = start();
        // true means NxJNIManager queued the asynchronous call.
        assertTrue(send(CProjectToAndroid.PLATFORM_FUNC_INIT));
        assertReplies(reply(PLATFORM_CALLBACK_INIT, 1));
        assertTrue(NxJNIManager.getInstance().getJNIModule(IPlatForm.class) instanceof NxPlatForm);

        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        // The test waits just past four seconds of wall time and then idles the main looper, so
        // the dialog's dismissal can run.
        Thread.sleep(4300);
        idle();
        assertFalse(welcome.isShowing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baiduChannelShowsNoWelcome() {
        setMeta("SNAIL_CHANNEL_NAME", "android_baidu");
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Builds a one-pointer joystick MOVE event for the given device, with only AXIS_X set.
     */
    static MotionEvent stick(int device, float x) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, x);
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0, 1f, 1f, device, 0,
                InputDevice.SOURCE_JOYSTICK, 0);
    }

    @Test
    public void gamepadAxisReachesEngineAndHeldStickRefusesDpad() {
        MainActivity activity = start();
        KeyEvent right = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 0, 0, 5, 0);
        // Before any stick motion, a D-pad press from device 5 is not consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right));

        activity.dispatchGenericMotionEvent(stick(5, 0.5f));
        // A change of 0.00001 sends nothing new, so the engine gets only the first value of axis
        // 0. While that stick is held, the same D-pad press is consumed.
        activity.dispatchGenericMotionEvent(stick(5, 0.50001f));
        assertEquals(java.util.Arrays.asList("axis 5 0 0.5"), engine());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right));

        // Adding device 7 and removing device 5 each log a level-5 trace with the texts shown.
        activity.onInputDeviceAdded(7);
        activity.onInputDeviceRemoved(5);
        assertEquals(java.util.Arrays.asList("axis 5 0 0.5", "javatrace 5 EventAxis::ShowDev(): 57",
                "javatrace 5 EventAxis::ShowDev(): 7"), engine());
    }
}
