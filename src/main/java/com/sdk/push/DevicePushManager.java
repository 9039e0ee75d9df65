/*
 * Schedules local notifications through AlarmManager for the game activity held by PlatFromDefine.
 * Three entry points each work out a trigger time, from a delay in seconds, from a parsed
 * date-time, or from a parsed date-time repeated weekly. Each then reads the app label and the
 * notification drawables and passes everything to schedule. schedule packs that data into a
 * broadcast intent for PushReceiver and registers it as an alarm keyed by the title's hash code,
 * so every entry point needs the activity to be available.
 */
package com.sdk.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sdk.define.PlatFromDefine;
import com.sdk.modules.IPushSystem;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.mobilesdk.helper.AppInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DevicePushManager implements IPushSystem {
    private final static Logger LOGGER = LoggerFactory.getLogger(DevicePushManager.class);

    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialization guarantees that this happens once, even across threads.
     */
    public static DevicePushManager getInstance() {
        return DevicePushSelf.INSTANCE;
    }

    private static class DevicePushSelf {
        private static final DevicePushManager INSTANCE = new DevicePushManager();
    }

    public void onAfterPush(String title, int delaySeconds, String userdata) {
        String applicationName = "";
        try {
            PackageManager pm = PlatFromDefine.getmGameActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(PlatFromDefine.getmGameActivity().getPackageName(), 0);
            applicationName = info.applicationInfo.loadLabel(PlatFromDefine.getmGameActivity().getPackageManager()).toString();
            int resourceId = AppInfo.getResId("notification", "drawable");
            int largeResourceId = AppInfo.getResId("notification_large", "drawable");
            // The delay is multiplied as a long: 3,000,000 seconds times 1000 gives 3,000,000,000
            // ms, which is above the int maximum of 2,147,483,647. An interval of 0 makes schedule
            // set a one-shot alarm.
            schedule(applicationName, title, resourceId, largeResourceId, userdata, System.currentTimeMillis() + delaySeconds * 1000L, 0);

        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(e, "onAfterPush error.");
        }
    }

    public void onAtPush(String title, String strBaseTime, String userdata) {
        // A null strBaseTime throws here, and an empty one schedules nothing.
        if (strBaseTime.isEmpty()) {
            return;
        }
        String applicationName = "";

        try {
            // The text must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
            // zone. A mismatch raises ParseException, which is logged, and nothing is scheduled. A
            // time already in the past fires at once, as AlarmManager does for past triggers.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(strBaseTime));

            PackageManager pm = PlatFromDefine.getmGameActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(PlatFromDefine.getmGameActivity().getApplication().getPackageName(), 0);
            applicationName = info.applicationInfo.loadLabel(PlatFromDefine.getmGameActivity().getPackageManager()).toString();
            int resourceId = AppInfo.getResId("notification", "drawable");
            int largeResourceId = AppInfo.getResId("notification_large", "drawable");
            schedule(applicationName, title, resourceId, largeResourceId, userdata, calendar.getTimeInMillis(), 0);

        } catch (ParseException e) {
            LOGGER.error(e, "onAtPush error.");
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(e, "onAtPush error.");
        }
    }

    public void onWeeklyAtPush(String title, String strBaseTime, String userdata) {
        if (strBaseTime.isEmpty()) {
            return;
        }
        String applicationName = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(strBaseTime));

            PackageManager pm = PlatFromDefine.getmGameActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(PlatFromDefine.getmGameActivity().getApplication().getPackageName(), 0);
            applicationName = info.applicationInfo.loadLabel(PlatFromDefine.getmGameActivity().getPackageManager()).toString();
            int resourceId = AppInfo.getResId("notification", "drawable");
            int largeResourceId = AppInfo.getResId("notification_large", "drawable");

            int currentDay = getCurrentDay(7);
            // The first alarm fires at the parsed time and then repeats every 7 × 86,400,000 =
            // 604,800,000 ms. Since Android 4.4, repeating alarms are inexact, so delivery can
            // drift from that instant.
            schedule(applicationName, title, resourceId, largeResourceId, userdata, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7);

        } catch (ParseException e) {
            LOGGER.error(e, "onWeeklyAtPush error.");
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(e, "onWeeklyAtPush error.");
        }
    }

    /**
     * Interval 0 gives a one-shot alarm and a positive interval gives a repeating one. RTC_WAKEUP
     * treats when as wall-clock milliseconds and wakes the device to deliver the broadcast.
     */
    private void schedule(String applicationName, String title, int resourceId, int largeResourceId, String userdata, long when, long interval) {
        Activity activity = PlatFromDefine.getmGameActivity();
        Intent intent = new Intent(activity, PushReceiver.class);
        intent.putExtra(PushReceiver.EXTRA_APP_NAME, applicationName);
        intent.putExtra(PushReceiver.EXTRA_TITLE, title);
        intent.putExtra(PushReceiver.EXTRA_ICON, resourceId);
        intent.putExtra(PushReceiver.EXTRA_LARGE_ICON, largeResourceId);
        intent.putExtra(PushReceiver.EXTRA_USERDATA, userdata);
        // The request code is the title's hash, so two notifications with the same title share one
        // PendingIntent. FLAG_UPDATE_CURRENT puts the newer extras into it, and registering it
        // again cancels the earlier alarm, so only the latest is kept. FLAG_IMMUTABLE is required
        // when targeting Android 12 or later.
        PendingIntent operation = PendingIntent.getBroadcast(activity, title.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (interval > 0) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, interval, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, when, operation);
        }
    }

    /**
     * Returns the current day of week, which Calendar numbers from Sunday as 1 to Saturday as 7,
     * only when it equals day, and 0 otherwise; getCurrentDay(7) gives 7 on a Saturday and 0 on
     * any other day.
     */
    private int getCurrentDay(int day) {
        Date date = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == day) {
            return c.get(Calendar.DAY_OF_WEEK);
        } else {
            return 0;
        }
    }

    public void submitPush(String type, String userID, String userdata) {
    }

    public void stopPush() {

    }

    public void stopNotifyPush() {
    }
}
