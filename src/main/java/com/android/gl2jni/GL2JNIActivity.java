package com.android.gl2jni;

import android.app.Activity;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sdk.define.PlatFromDefine;
import com.sdk.handle.NxCollectHandler;
import com.sdk.handle.NxGameSystem;
import com.sdk.handle.NxPlatForm;
import com.sdk.jni.NxJNIManager;
import com.sdk.push.DevicePushManager;
import com.sdk.utils.MemoryWatcher;

import java.io.File;

/**
 * The game's activity: joins the Java modules to the engine and hands it the gamepad's input.
 */
public class GL2JNIActivity extends Activity implements InputManager.InputDeviceListener {

    private static String sSetUpPath;

    private final EventAxis mEventAxis = new EventAxis();

    /**
     * The app's writable files folder, ending in a separator; set in onCreate.
     */
    public static String getSetUpPath() {
        return sSetUpPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatFromDefine.Init(getApplicationContext());
        PlatFromDefine.setmGameActivity(this);
        sSetUpPath = getFilesDir().getAbsolutePath() + File.separator;

        NxJNIManager jni = NxJNIManager.getInstance();
        jni.addJNIModule(new NxGameSystem());
        jni.addJNIModule(new NxPlatForm());
        jni.addJNIModule(new NxCollectHandler());
        jni.addJNIModule(DevicePushManager.getInstance());
        jni.InitJniHandler(Looper.getMainLooper());
        // The first registration stays, so init goes to the platform module that was kept.
        ((NxPlatForm) jni.getJNIModule(NxPlatForm.class)).onPlatFormInit(this);
        MemoryWatcher.StartMemoryWatcher();

        ((InputManager) getSystemService(INPUT_SERVICE)).registerInputDeviceListener(this, null);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
            mEventAxis.CheckChange(event);
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A D-pad key of a stick already held that way is consumed here, not reported twice.
        if (!mEventAxis.AllowKeyDown(event.getDeviceId(), keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        mEventAxis.AddDev(deviceId);
        mEventAxis.ShowDev();
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        mEventAxis.DelDev(deviceId);
        mEventAxis.ShowDev();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
    }
}
