package com.snail.mobilesdk.collect.crash;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small working replacement for the publisher's SDK (com.snail.mobilesdk), which can't be had here: the crash catcher.
 */
public class CrashLog {
    public static final String TAG = "CrashLog";
    public static final String REPORT_FILE = "crash.log";

    private static boolean sInstalled;

    /**
     * Installs, once, an uncaught-exception handler that appends a report (the info's fields, the
     * time, the thread and the stack trace) to crash.log beside the info's game file path, then
     * hands the exception on to the handler that was there before. With showLog the report is
     * logged too.
     */
    public static synchronized void initExceptionCatcher(Activity activity, final CatcherInfo info, final boolean showLog) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                String report = info + "time: " + System.currentTimeMillis() + "\nthread: " + thread.getName()
                        + "\n" + trace + "\n";
                if (showLog) {
                    Log.e(TAG, report);
                }
                try {
                    FileWriter writer = new FileWriter(new File(new File(info.getGameFilePath()).getParentFile(), REPORT_FILE), true);
                    writer.write(report);
                    writer.close();
                } catch (IOException io) {
                    Log.e(TAG, "crash report not written", io);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
