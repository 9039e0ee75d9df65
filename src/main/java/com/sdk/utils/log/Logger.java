package com.sdk.utils.log;

import android.util.Log;

/**
 * Writes to android.util.Log under the tag its factory gave it.
 */
public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    /** The parts are joined with a space. */
    public void debug(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(text.length() > 0 ? " " : "").append(part);
        }
        Log.d(tag, text.toString());
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }

    public void error(Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
