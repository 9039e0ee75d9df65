package com.tortetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.android.gl2jni.GL2JNILib;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.CProjectToAndroid;
import com.sdk.jni.NxJNIManager;
import com.sdk.utils.CVarList;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as the app does and plays the engine: sends its messages through
 * NxJNIManager and reads what came back from the engine stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /** -Dapp.log=true prints the app's log to the console. */
    @org.junit.Before
    public void printLog() {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets a string meta-data value of the app, as the manifest would. */
    protected static void setMeta(String key, String value) {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static CVarList list(Object... values) {
        CVarList list = new CVarList();
        for (Object v : values) {
            if (v instanceof Integer) list.addInt((Integer) v);
            else if (v instanceof Long) list.addLong((Long) v);
            else if (v instanceof Float) list.addFloat((Float) v);
            else if (v instanceof Double) list.addDouble((Double) v);
            else list.addString((String) v);
        }
        return list;
    }

    /** What the engine gets with no values: a count of 0. */
    protected static byte[] encode(Object... values) throws Exception {
        return values.length == 0 ? new byte[4] : CVarList.encodeByteArray(list(values));
    }

    protected static boolean send(CProjectToAndroid id, Object... values) throws Exception {
        boolean queued = NxJNIManager.getInstance().receiveAsynchronousCall(id.ordinal(), encode(values));
        idle();
        return queued;
    }

    protected static CVarList invoke(int id, Object... values) throws Exception {
        byte[] answer = (byte[]) NxJNIManager.getInstance().receiveSynchronousCall(id, encode(values));
        return answer == null ? new CVarList() : CVarList.decodeByteArray(answer);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the engine got, in order. */
    protected static List<String> engine() {
        return logs(GL2JNILib.TAG);
    }

    protected static String reply(AndroidToCProject id, Object... values) {
        return id.name() + ":" + list(values);
    }

    protected static void assertReplies(String... expected) {
        List<String> got = new ArrayList<String>();
        for (String m : engine()) {
            if (m.startsWith("PLATFORM_CALLBACK_")) got.add(m);
        }
        assertEquals(java.util.Arrays.asList(expected), got);
    }

    /** Idles the main looper until the engine got a message starting with prefix, for up to 10 s. */
    protected static void awaitEngine(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            for (String m : engine()) {
                if (m.startsWith(prefix)) return;
            }
            Thread.sleep(50);
        }
        Log.e("test", "engine never got " + prefix);
    }
}
