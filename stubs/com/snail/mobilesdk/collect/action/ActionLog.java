package com.snail.mobilesdk.collect.action;

import android.util.Log;

/**
 * Small working replacement for the publisher's SDK (com.snail.mobilesdk), which can't be had here: the action log.
 */
public class ActionLog {
    public static final String TAG = "ActionLog";

    /** Records the enter-game action as a log line. */
    public static void enterGame() {
        Log.i(TAG, "enterGame " + System.currentTimeMillis());
    }
}
