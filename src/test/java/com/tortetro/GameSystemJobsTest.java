/*
 * Runs each game-system job end to end by sending engine messages and checking what they leave
 * behind: collect log lines, alarms and notifications, a web panel or browser intent, the exit
 * paths, an update check and a log upload against a loopback HTTP server, the device info string,
 * voice takes, a low-memory warning, QA broadcasts and a crash report. Two Robolectric shadows
 * replace MediaRecorder and QualityTesting's engine call, and the local server queues each request
 * for the tests to compare.
 */
package com.tortetro;

import static com.sdk.jni.AndroidToCProject.*;
import static com.sdk.jni.CProjectToAndroid.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.gl2jni.AmrRecord;
import com.sdk.collect.DataCollect;
import com.sdk.define.PlatFromDefine;
import com.sdk.qc.QualityTesting;
import com.sdk.utils.MemoryWatcher;
import com.sdk.utils.SDCardScanner;
import com.snail.mobilesdk.collect.crash.CrashLog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The game-system jobs: collection, push, web, exit, update, device info, upload, voice, memory, QA, crash. */
public class GameSystemJobsTest extends GameTestBase {

    private static String read(File file) throws Exception {
        // Decodes as UTF-8 so files with non-ASCII text compare exactly.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String text) throws Exception {
        // FileWriter without the append flag overwrites any earlier content.
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    /** A server on loopback that answers 200 "1.8.1" and hands on each request's query and body. */
    private static HttpServer serve(final BlockingQueue<String> requests) throws Exception {
        // Port 0 lets the system pick a free port, which url reads back, so tests never depend on
        // a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads the body to its end before answering so the whole upload is captured.
                for (int b; (b = in.read()) >= 0; ) body.write(b);
                // Each entry is "METHOD URI BODY"; a GET with no body ends in a space, as the
                // update test expects.
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
                byte[] answer = "1.8.1".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void collectMessagesAreRecorded() throws Exception {
        start();
        // The expected context below shows how init's arguments are used: key, ch, uid and Hero
        // fill the first four fields, and 3 and 12 join as "3*12" for the zone.
        send(PLATFORM_FUNC_COLLECT_INIT, "key", "ch", "uid", "Hero", 30, 3, 12, "acc");
        // The loop sends nine collect types with id 42 and param "evt"; the file must then hold
        // exactly the twelve lines listed below, in order, so any extra or missing record fails
        // the length check.
        for (int type = 0; type <= 8; type++) {
            send(PLATFORM_FUNC_COLLECT, type, 42L, "evt");
        }
        // The ad start and end messages join their two numbers with '*', giving "2*500".
        send(PLATFORM_FUNC_COLLECTADGAMESTART, "resume", 2, 500);
        send(PLATFORM_FUNC_COLLECTADGAMEEND, "pause", 2, 500);
        send(PLATFORM_FUNC_COLLECTADCUSTOMEVENT, 4, "ad");
        String[] lines = read(new File(SDCardScanner.getDiskDir(), DataCollect.FILE_NAME)).split("\n");
        String[] events = {"init\t[]", "login\t[true, 42]", "logout\t[42]", "createRole\t[42]", "offLine\t[42]",
                "loadResource\t[true]", "customEvent\t[0, 42, evt]", "loginAgain\t[true]", "activation\t[]",
                "adResume\t[resume, 2*500]", "adPause\t[pause, 2*500]", "adEvent\t[4, ad]"};
        assertEquals(events.length, lines.length);
        for (int i = 0; i < events.length; i++) {
            // Each line must carry its event and values between tabs and end with the context from
            // init, so init must run first.
            assertTrue(lines[i], lines[i].contains("\t" + events[i] + "\tappKey=key,channel=ch,uid=uid,roleName=Hero,serverZone=3*12"));
        }
    }

    @Test
    public void pushMessagesSetAlarmsThatPostNotifications() throws Exception {
        start();
        long before = System.currentTimeMillis();
        // before and after bracket the send so the 60-second alarm's trigger time can be checked
        // against the real clock.
        send(PLATFORM_FUNC_STARTANOTFI, "Your bamboo is ready", 60, "u1");
        long after = System.currentTimeMillis();
        send(PLATFORM_FUNC_STARTANOTFIWITHDAY, "Event starts", "2099-01-02 10:00:00", "u2");
        send(PLATFORM_FUNC_STARTANOTFIWITHWEEK, "Weekly boss", "2099-01-02 20:00:00", "u3");
        // An unparsable time logs one error and sets no alarm, which is why three alarms remain.
        send(PLATFORM_FUNC_STARTANOTFIWITHDAY, "Never", "Christmas", "u4");
        assertEquals("[onAtPush error.]", logs("DevicePushManager").toString());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms()); // soonest first
        assertEquals(3, scheduled.size());
        // The 60-second push must trigger between before + 60000 and after + 60000 milliseconds.
        assertTrue(scheduled.get(0).triggerAtTime >= before + 60000 && scheduled.get(0).triggerAtTime <= after + 60000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(format.parse("2099-01-02 10:00:00").getTime(), scheduled.get(1).triggerAtTime);
        // A dated push fires once (interval 0), while the weekly one repeats every seven days.
        assertEquals(0, scheduled.get(1).interval);
        assertEquals(format.parse("2099-01-02 20:00:00").getTime(), scheduled.get(2).triggerAtTime);
        assertEquals(7 * AlarmManager.INTERVAL_DAY, scheduled.get(2).interval);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Firing delivers each alarm's broadcast; idle then lets the queued receiver work
            // finish before notifications are read.
            alarms.fireAlarm(alarm);
        }
        idle();

        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Every notification's title is the app name and its text the push title, as
            // PushReceiver builds them.
            assertEquals("Panda Two", n.extras.getString(Notification.EXTRA_TITLE));
            assertTrue(n.getLargeIcon() != null);
            // The userdata travels from the push message through the alarm into the notification's
            // launch intent.
            texts.add(n.extras.getString(Notification.EXTRA_TEXT) + " " + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("userdata"));
        }
        // Sorted so the check doesn't depend on the order the notification manager reports.
        Collections.sort(texts);
        assertEquals("[Event starts u2, Weekly boss u3, Your bamboo is ready u1]", texts.toString());
    }

    @Test
    public void htmlOpensInPanelOrBrowser() throws Exception {
        MainActivity activity = start();
        // The width 320.9 arrives as a double and ends up as 320 pixels; x and y are floats, 10
        // and 20.
        send(PLATFORM_FUNC_SHOW_HTML, "https://example.test/news", 320.9, 10f, 20f);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The panel is the last child added to the content view.
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("https://example.test/news", shadowOf(web).getLastLoadedUrl());
        assertEquals(320, web.getLayoutParams().width);
        assertEquals(20f, web.getY(), 0f);

        send(PLATFORM_FUNC_SHOW_HTML_BROWSER, "https://example.test/");
        // The browser variant starts an ACTION_VIEW intent for the url instead of adding a view.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.test/"), view.getData());
    }

    @Test
    public void exitEndsTheGamePerStyleAndChannel() throws Exception {
        MainActivity hard = start();
        send(PLATFORM_FUNC_EXITAPPLICATION, 0);
        // Style 0 writes the tag file, holding "TAG", to the disk dir before finishing the
        // activity.
        assertEquals("TAG", read(new File(SDCardScanner.getDiskDir(), PlatFromDefine.ANDROID_SO_TAG_FILE)));
        assertTrue(hard.isFinishing());

        MainActivity platform = start();
        send(PLATFORM_FUNC_EXITAPPLICATION, 1);
        // Style 1 on the default channel finishes at once, without asking.
        assertTrue(platform.isFinishing());

        // On the official channel style 1 asks first; the activity finishes only after the
        // positive button is clicked.
        setMeta("SNAIL_CHANNEL_NAME", "official");
        MainActivity official = start();
        send(PLATFORM_FUNC_EXITAPPLICATION, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click.
        idle();
        assertTrue(official.isFinishing());
    }

    @Test
    public void updateCheckAnswersAfterTheFetch() throws Exception {
        // Capacity 4 exceeds the requests any of these tests makes.
        BlockingQueue<String> requests = new ArrayBlockingQueue<String>(4);
        HttpServer server = serve(requests);
        try {
            start();
            send(PLATFORM_FUNC_CHECKAPPUPDATE, url(server, "/version"));
            // awaitEngine blocks until the callback name reaches the engine, since the fetch
            // doesn't finish within send.
            awaitEngine(PLATFORM_CALLBACK_CHECKAPPUPDATE.name());
            // The check uses GET with no body, hence the trailing space.
            assertEquals("GET /version ", requests.poll());
            assertReplies(reply(PLATFORM_CALLBACK_CHECKAPPUPDATE));

            send(PLATFORM_FUNC_CHECKAPPUPDATE, "");
            // An empty url sends no request yet still answers the engine with the same callback;
            // the sleep and idle give any background work time to post that reply.
            Thread.sleep(500);
            idle();
            assertReplies(reply(PLATFORM_CALLBACK_CHECKAPPUPDATE), reply(PLATFORM_CALLBACK_CHECKAPPUPDATE));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void uploadSendsTheFileToTheLogServer() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<String>(4);
        HttpServer server = serve(requests);
        try {
            start();
            File log = new File(SDCardScanner.getDiskDir(), "game.log");
            write(log, "hello log");
            // Points the configured log server at the loopback server so the upload goes there.
            PlatFromDefine.getLogConfig().setGameLogServer(url(server, "/upload"));
            send(PLATFORM_FUNC_UPLOAD_FILE, log.getPath(), 1, "log", "md5", "panda");
            // The expected request is a POST with type 0, app panda, the bare file name and the
            // file's whole text as body; the timed poll waits for the upload thread, and null
            // would mean nothing arrived within 10 seconds.
            assertEquals("POST /upload?type=0&app=panda&file=game.log hello log", requests.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deviceInfoAnswersTwelveValuesInOrder() throws Exception {
        start();
        send(PLATFORM_FUNC_REQUEST_DEVICE_INFO);
        String info = engine().get(0);
        String[] head = {"DEVICE_INFO:", "[0]=type:STRING,  data" + Build.VERSION.RELEASE + ";",
                "[1]=type:STRING,  data" + Build.MODEL + ";", "[2]=type:STRING,  data1.8.0;", "[3]=type:STRING,  data;",
                "[4]=type:STRING", "[5]=type:INT", "[6]=type:LONG", "[7]=type:LONG", "[8]=type:LONG", "[9]=type:LONG",
                "[10]=type:STRING", "[11]=type:INT, data：" + Runtime.getRuntime().availableProcessors() + ";"};
        int at = 0;
        for (String part : head) {
            // Each part must appear after the previous one, so the growing start index fixes the
            // order of the twelve entries and their types.
            at = info.indexOf(part, at);
            assertTrue(part + " in " + info, at >= 0);
        }
        // No thirteenth entry may follow.
        assertTrue(!info.contains("[12]="));
    }

    /** A device's recorder: stop fails while no audio arrived, that is while the clock stood still since start. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder {
        /**
         * Counts releases across recorder instances; reset at the start of the voice test.
         */
        static int released;
        private long startedAt;

        @Implementation
        protected void start() {
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void stop() {
            // An unchanged uptime means no time passed since start, which this shadow treats as no
            // audio; Robolectric's clock only moves when the test advances it, as
            // SystemClock.sleep does.
            if (SystemClock.uptimeMillis() == startedAt) throw new RuntimeException("stop failed");
        }

        @Implementation
        protected void release() {
            released++;
        }
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void voiceRecordsOneTakeAtATime() throws Exception {
        DeviceRecorder.released = 0;
        File dir = new File(app().getFilesDir(), "voice");
        // SetAmrPath creates a record subfolder under the given path and returns its absolute
        // path.
        assertEquals(new File(dir, "record").getAbsolutePath(), AmrRecord.SetAmrPath(dir.getPath() + "/"));
        assertTrue(new File(dir, "record").isDirectory());
        // Stopping with nothing recording returns an empty string rather than failing.
        assertEquals("", AmrRecord.StopRecord());
        assertTrue(AmrRecord.StartRecrod());
        // Advances the shadowed clock a second so the next stop succeeds.
        SystemClock.sleep(1000);
        String take = AmrRecord.StopRecord();
        // A take is reported as a number, '&', and the file path: rec, eight digits, an
        // underscore, six digits and .amr.
        assertTrue(take, take.matches("\\d+&" + dir.getAbsolutePath() + "/record/rec\\d{8}_\\d{6}\\.amr"));
        assertTrue(AmrRecord.StartRecrod());
        // A second start while a take is running is refused.
        assertTrue(!AmrRecord.StartRecrod());
        // Stopping with no time passed fails inside the recorder, so the take is reported empty
        // and the recorder is still released, the second release.
        assertEquals("", AmrRecord.StopRecord());
        assertEquals(2, DeviceRecorder.released);

        AmrRecord.sAmrPath = new File(dir, "gone").getPath();
        // A folder that doesn't exist makes start fail; the recorder is released anyway, the
        // third, and nothing is left to stop.
        assertTrue(!AmrRecord.StartRecrod());
        assertEquals(3, DeviceRecorder.released);
        assertEquals("", AmrRecord.StopRecord());
    }

    @Test
    public void lowMemoryWarnsTheEngine() throws Exception {
        // Clears the watcher singleton so start creates a new one, which reads the config written
        // next.
        ReflectionHelpers.setStaticField(MemoryWatcher.class, "_self", null);
        // The warn value is set so that the 100 MB of free memory given to the shadow counts as
        // low.
        write(new File(app().getFilesDir(), "config.ini"), "[FreeMemory]\nwarnvalue=200000\n");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 100L * 1024 * 1024;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        start();
        // The warning arrives from the watcher's own schedule, so the test waits for the callback.
        awaitEngine(PLATFORM_CALLBACK_MEMORY_WARNING.name());
        assertReplies(reply(PLATFORM_CALLBACK_MEMORY_WARNING));
    }

    /** The engine's side of QualityTesting: records the names it was asked for. */
    @Implements(QualityTesting.class)
    public static class EngineQualityTesting {
        static String[] asked;

        @Implementation
        protected static void getUIList(String[] controlNames) {
            asked = controlNames;
        }
    }

    @Test
    @Config(shadows = EngineQualityTesting.class)
    public void qaBridgeBroadcastsControlsAndForwardsRequests() throws Exception {
        start();
        // Reset so no broadcast manager from an earlier test is reused.
        QualityTesting._qualityBroadcastManager = null;
        QualityTesting.setControlIdArray(new String[]{"a", "b"});
        QualityTesting.onOpenForm();
        List<String> actions = new ArrayList<String>();
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        // Opening a form broadcasts the control list first and then the open-UI action, in that
        // order.
        assertEquals("[com.snailgames.putuilist, com.snailgames.thegameopenui]", actions.toString());
        // The list holds one QualityGameControl per id set above.
        assertEquals(2, shadowOf(app()).getBroadcastIntents().get(0).getParcelableArrayListExtra("uilist").size());

        // A get-list request with comma-separated names is split and handed to the engine call the
        // shadow records.
        app().sendBroadcast(new Intent("com.snailgames.getuilist").putExtra("ControlNameList", "a,b"));
        idle();
        assertArrayEquals(new String[]{"a", "b"}, EngineQualityTesting.asked);
    }

    @Test
    public void crashAfterInitLeavesAReport() throws Exception {
        start();
        send(PLATFORM_FUNC_INIT);
        // Calls the default handler directly, as an uncaught exception on a game thread would,
        // after INIT has run.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("game"), new IllegalStateException("boom"));
        String report = read(new File(SDCardScanner.getDiskDir(), CrashLog.REPORT_FILE));
        // The report header carries the game id, channel name and channel id from the meta-data,
        // one per line.
        assertTrue(report, report.contains("gameId: 59\nchannelName: android_guopan\nchannelID: 0\n"));
        assertTrue(report, report.contains("java.lang.IllegalStateException: boom"));
    }
}
