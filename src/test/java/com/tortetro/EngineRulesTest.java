/*
 * Tests the Java side of the engine bridge: dispatch and its guards, synchronous calls answered as
 * CVarList values, CVarList encoding, manifest meta-data fallbacks, LogConfig keeping earlier
 * values, and EventAxis dead zone and device slots. GameTestBase helpers such as start, send,
 * invoke and idle drive the activity and its main looper.
 */
package com.tortetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.KeyEvent;

import com.android.gl2jni.EventAxis;
import com.android.gl2jni.GL2JNIActivity;
import com.sdk.define.LogConfig;
import com.sdk.define.MetaDefine;
import com.sdk.define.PlatFromDefine;
import com.sdk.define.ShowUsercenterFormGame;
import com.sdk.jni.CProjectInvokeMessage;
import com.sdk.jni.CProjectToAndroid;
import com.sdk.jni.NxJNIManager;
import com.sdk.utils.CVarList;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The engine's side of the bridge: dispatch, synchronous calls, the byte lists and the rules below. */
public class EngineRulesTest extends GameTestBase {

    @Test
    public void dispatchDropsUnknownIdsAndRefusesCallsBeforeTheHandler() throws Exception {
        // With the handler cleared, as before InitJniHandler runs, an asynchronous call is refused
        // with false.
        ReflectionHelpers.setField(NxJNIManager.getInstance(), "_JNIHandler", null);
        assertFalse(send(CProjectToAndroid.PLATFORM_FUNC_INIT));

        start();
        assertTrue(send(CProjectToAndroid.PLATFORM_FUNC_REGISTER));
        // An id one past the last enum value is still accepted for queueing; it only fails once
        // handled.
        assertTrue(NxJNIManager.getInstance().receiveAsynchronousCall(CProjectToAndroid.values().length, encode()));
        idle();
        // The unknown id sends nothing to the engine, and the failure shows only as the last log
        // under the NxJNIManager tag.
        assertTrue(engine().isEmpty());
        assertEquals("JIN handleMessage error", logs("NxJNIManager").get(logs("NxJNIManager").size() - 1));
        // A synchronous id out of range answers null rather than a list.
        assertNull(NxJNIManager.getInstance().receiveSynchronousCall(CProjectInvokeMessage.values().length, encode()));
    }

    @Test
    public void synchronousCallsAnswerTheEngine() throws Exception {
        start();
        // A sticky battery broadcast with temperature 315 makes the battery query answer 31.5,
        // that extra divided by ten.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        assertEquals(list("1.8.0").toString(), invoke(CProjectInvokeMessage.PLATFORM_SYNC_CALL_GET_APP_VER.ordinal()).toString());
        assertEquals(list(app().getFilesDir().getAbsolutePath() + "/").toString(),
                invoke(CProjectInvokeMessage.PLATFORM_SYNC_CALL_GET_WRITABLE_PATH.ordinal()).toString());
        // The writable path the engine gets and the activity's setup path are the same files
        // folder with a trailing separator.
        assertEquals(GL2JNIActivity.getSetUpPath(), app().getFilesDir().getAbsolutePath() + "/");
        assertEquals(list(31.5f).toString(), invoke(CProjectInvokeMessage.PLATFORM_SYNC_CALL_GET_BATTERY_LEVEL.ordinal()).toString());
        assertEquals(list(ShowUsercenterFormGame.USER_CENTER_BTN_HIDE.ordinal()).toString(),
                invoke(CProjectInvokeMessage.PLATFORM_SYNC_CALL_ANDROID_CHECK_USER_CENTER.ordinal()).toString());
        CVarList processes = invoke(CProjectInvokeMessage.PLATFORM_SYNC_CALL_ANDROID_ENUMPROCESSES.ordinal());
        // The process list starts with its own count: element 0 equals the number of entries after
        // it.
        assertEquals(processes.size() - 1, processes.getInt(0));
        // A query with nothing to report answers an empty list, not null.
        assertEquals(0, invoke(CProjectInvokeMessage.PLATFORM_SYNC_CALL_IS_IN_THIS_ROOM.ordinal()).size());
    }

    @Test
    public void cvarListRoundTripsEveryType() throws Exception {
        // Covers int, a long beyond 32 bits (1 << 40), float, double, non-ASCII text and the empty
        // string, with a null string appended after.
        CVarList sent = list(-7, 1L << 40, 1.5f, 2.25, "中文", "");
        sent.addString(null);
        CVarList got = CVarList.decodeByteArray(CVarList.encodeByteArray(sent));
        assertEquals(7, got.size());
        assertEquals(-7, got.getInt(0));
        assertEquals(1L << 40, got.getLong(1));
        assertEquals(1.5f, got.getFloat(2), 0f);
        assertEquals(2.25, got.getDouble(3), 0);
        assertEquals("中文", got.getString(4));
        assertEquals("", got.getString(5));
        // A null string comes back as empty, so the two can't be told apart after a round trip.
        assertEquals("", got.getString(6));
        // a wrong type or index gives the getter's default
        assertEquals(-1, got.getInt(4));
        assertNull(got.getString(0));
        assertEquals(0, got.getLong(9));
        // An empty list encodes to null, and a four-byte buffer of zeros decodes to no entries.
        assertNull(CVarList.encodeByteArray(new CVarList()));
        assertEquals(0, CVarList.decodeByteArray(new byte[4]).size());
    }

    @Test
    public void metaFallsBackWhenKeysOrContextAreMissing() {
        start();
        // An empty channel-name entry counts as missing, so the default name is used and login is
        // not by platform.
        setMeta("SNAIL_CHANNEL_NAME", "");
        assertEquals("official", PlatFromDefine.getMeta(MetaDefine.SNAIL_CHANNEL_NAME));
        assertFalse(PlatFromDefine.getIsLoginByPlatForm());
        assertEquals("0", PlatFromDefine.getMeta(MetaDefine.SNAIL_CHANNEL_ID));
        assertEquals("59", PlatFromDefine.getMeta(MetaDefine.SNAIL_GAME_ID));
        assertEquals("false", PlatFromDefine.getMeta(MetaDefine.IS_SHOW_USERCENTER_FORM_GAME));
        // With no context the channel name keeps its default, but the game id has none and comes
        // back null.
        PlatFromDefine.Init(null);
        assertEquals("official", PlatFromDefine.getMeta(MetaDefine.SNAIL_CHANNEL_NAME));
        assertNull(PlatFromDefine.getMeta(MetaDefine.SNAIL_GAME_ID));
    }

    @Test
    public void logConfigKeepsValuesOverEmptyOnes() {
        LogConfig config = new LogConfig();
        String server = config.getGameLogServer();
        config.setGameLogServer("");
        config.setGameLogFile(null);
        config.setAndroidNativeDumpServer("");
        assertEquals(server, config.getGameLogServer());
        // A fresh config's log file value equals its server value, and blank or null setters leave
        // both unchanged.
        assertEquals(server, config.getGameLogFile());
        config.setGameLogServer("http://127.0.0.1:1/log");
        assertEquals("http://127.0.0.1:1/log", config.getGameLogServer());
    }

    @Test
    public void stickDeadZoneAndDeviceSlots() {
        EventAxis axis = new EventAxis();
        // A stick value of 0.03 is inside the dead zone, so no direction is held and a right press
        // passes.
        axis.CheckChange(StartTest.stick(3, 0.03f));
        assertTrue(axis.AllowKeyDown(3, KeyEvent.KEYCODE_DPAD_RIGHT));
        // At -0.05 the stick counts as held left: a left D-pad key from that device is swallowed,
        // while right and non-D-pad keys pass.
        axis.CheckChange(StartTest.stick(3, -0.05f));
        assertFalse(axis.AllowKeyDown(3, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(axis.AllowKeyDown(3, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(axis.AllowKeyDown(3, KeyEvent.KEYCODE_BUTTON_A));

        // With device 3 and ids 100 to 108 tracked, id 200 finds no slot (-1) and its stick blocks
        // no key; after 104 is removed, 200 is found at index 5.
        for (int id = 100; id < 109; id++) {
            axis.AddDev(id);
        }
        assertEquals(-1, axis.GetDevIndex(200));
        axis.CheckChange(StartTest.stick(200, -0.5f));
        assertTrue(axis.AllowKeyDown(200, KeyEvent.KEYCODE_DPAD_LEFT));
        axis.DelDev(104);
        assertEquals(5, axis.GetDevIndex(200));
    }
}
