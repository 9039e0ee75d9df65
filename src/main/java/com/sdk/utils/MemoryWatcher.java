/*
 * Watches available memory in the background and notifies native code once when it falls below a
 * threshold read from config.ini. StartMemoryWatcher builds a single instance once the game
 * activity exists. startWatcher starts one thread that runs a Looper owning the handler, and
 * another that waits for that handler, reads the threshold and posts the first check. Each check
 * either sends the memory-warning callback and stops, or reposts itself 30 seconds later.
 */
package com.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.gl2jni.GL2JNIActivity;
import com.sdk.define.PlatFromDefine;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.NxJNIManager;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.mobilesdk.helper.DeviceInfo;

public class MemoryWatcher {
    private final static Logger LOGGER = LoggerFactory.getLogger(MemoryWatcher.class);

    public static void StartMemoryWatcher() {
        // _self stays set after the first start, so later calls return here, and a watcher that
        // has already warned is never restarted.
        if (MemoryWatcher._self != null)
            return;

        GL2JNIActivity activity = PlatFromDefine.getmGameActivity();
        if (activity != null) {
            MemoryWatcher._self = new MemoryWatcher();
            MemoryWatcher._self.startWatcher(activity);
        }
    }

    /**
     * volatile because the looper thread writes it while the polling thread reads it; null means
     * the looper is not ready yet.
     */
    private volatile Handler checkMemoryloopHandler;
    private NxJNIManager _jni = NxJNIManager.getInstance();
    private static MemoryWatcher _self;

    private void startWatcher(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                checkMemoryloopHandler = new Handler();
                Looper.loop();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    do {
                        Thread.sleep(100);
                    } while (checkMemoryloopHandler == null);

                    IniReader reader = new IniReader(context, GL2JNIActivity.getSetUpPath() + "config.ini", false);
                    // warnvalue defaults to 20, and 0 is also treated as 20. A non-numeric value
                    // throws NumberFormatException, which is caught below, and then no check is
                    // ever posted.
                    int minFreeMemory = Integer.valueOf(reader.getValue("FreeMemory", "warnvalue", "20"));
                    minFreeMemory = (minFreeMemory == 0 ? 20 : minFreeMemory);
                    checkMemorySize(context, 0, minFreeMemory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void checkMemorySize(final Context context, int delayMillis, final long minFreeKb) {
        if (checkMemoryloopHandler != null) {
            checkMemoryloopHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        long currentFree = DeviceInfo.getAvailableMemorySize();
                        currentFree /= 1024;
                        // The available size, divided by 1024, is compared with the threshold.
                        // Below it, the warning is sent and no further check is posted; otherwise
                        // the check reposts itself through the handler, which keeps the looper
                        // thread free between checks.
                        if (currentFree < minFreeKb) {
                            CVarList param = new CVarList();
                            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_MEMORY_WARNING, param);
                        } else {
                            checkMemorySize(context, 30000, minFreeKb);
                        }
                    } catch (Exception e) {
                        LOGGER.error(e, "checkMemorySize error!");
                    }
                }
            }, delayMillis);
        }
    }
}
