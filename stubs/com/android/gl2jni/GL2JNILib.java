package com.android.gl2jni;

import android.util.Log;

import com.sdk.jni.AndroidToCProject;
import com.sdk.utils.CVarList;

/**
 * STAND-IN for the native game engine (libgl2jni), which can't be had here. It is only the
 * engine's Java face: each call it receives is logged under the tag "GL2JNILib", a message with
 * its id and its CVarList decoded, so a run shows what the engine got.
 */
public class GL2JNILib {
    public static final String TAG = "GL2JNILib";

    public static void axis(int deviceId, int axis, float value) {
        Log.i(TAG, "axis " + deviceId + " " + axis + " " + value);
    }

    public static void javatrace(int level, String text) {
        Log.i(TAG, "javatrace " + level + " " + text);
    }

    /** Logs "NAME:" and the decoded list; an empty list arrives as null. */
    public static void MessageFromAndroidProject(int msgId, byte[] params) {
        String list;
        try {
            list = (params == null ? new CVarList() : CVarList.decodeByteArray(params)).toString();
        } catch (Exception e) {
            list = "undecodable " + e;
        }
        Log.i(TAG, AndroidToCProject.values()[msgId].name() + ":" + list);
    }
}
