/*
 * Static entry point for UI quality testing. The two Java methods lazily build one
 * QualityBroadcastManager from the game activity and forward to it. The native methods,
 * implemented in native code, report control positions, sizes, texts, frame rate and scale.
 */
package com.sdk.qc;

import com.android.gl2jni.GL2JNIActivity;
import com.sdk.define.PlatFromDefine;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

public class QualityTesting {
    private final static Logger LOGGER = LoggerFactory.getLogger(QualityTesting.class);

    public static QualityBroadcastManager _qualityBroadcastManager = null;


    public static void setControlIdArray(String[] controlNames) {
        lazyInit();
        _qualityBroadcastManager.onPutGameUIList(controlNames);
    }


    public static void onOpenForm() {
        lazyInit();
        _qualityBroadcastManager.onOpenForm();
    }

    private QualityTesting() {
        // Throwing stops instantiation even through reflection, so the class is used only through
        // its static members.
        throw new AssertionError();
    }

    private static void lazyInit() {
        // If the activity is null, the manager gets a null context and its later calls send
        // nothing.
        if (_qualityBroadcastManager == null) {
            GL2JNIActivity activity = PlatFromDefine.getmGameActivity();
            _qualityBroadcastManager = new QualityBroadcastManager(activity);
        }
    }

    public native static void getUIList(String[] controlNames);

    public native static float getFPS();

    public native static int getAbsLeft(String controlName);

    public native static int getAbsTop(String controlName);

    public native static int getWidth(String controlName);

    public native static int getHeight(String controlName);

    public native static float getScaleRatio();

    public native static String getText(String controlName);

    public native static String getShowText(String controlName);

    public native static String getName(String controlName);
}
