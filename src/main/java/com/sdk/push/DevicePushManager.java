package com.sdk.push;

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

    public static DevicePushManager getInstance() {
        return DevicePushSelf.INSTANCE;
    }

    private static class DevicePushSelf {
        private static final DevicePushManager INSTANCE = new DevicePushManager();
    }

    public void onAfterPush(String title, int resId, String userdata) {
        String ApplicationName = "";
        try {
            PackageManager pm = PlatFromDefine.getmGameActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(PlatFromDefine.getmGameActivity().getPackageName(), 0);
            ApplicationName = info.applicationInfo.loadLabel(PlatFromDefine.getmGameActivity().getPackageManager()).toString();
            int resourceId = AppInfo.getResId("notification", "drawable");
            int largeResourceId = AppInfo.getResId("notification_large", "drawable");

        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(e, "onAfterPush error.");
        }
    }

    public void onAtPush(String title, String strBaseTime, String userdata) {
        if (strBaseTime.isEmpty()) {
            return;
        }
        String ApplicationName = "";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(simpleDateFormat.parse(strBaseTime));

            PackageManager pm = PlatFromDefine.getmGameActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(PlatFromDefine.getmGameActivity().getApplication().getPackageName(), 0);
            ApplicationName = info.applicationInfo.loadLabel(PlatFromDefine.getmGameActivity().getPackageManager()).toString();
            int resourceId = AppInfo.getResId("notification", "drawable");
            int largeResourceId = AppInfo.getResId("notification_large", "drawable");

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
        String ApplicationName = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(simpleDateFormat.parse(strBaseTime));

            PackageManager pm = PlatFromDefine.getmGameActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(PlatFromDefine.getmGameActivity().getApplication().getPackageName(), 0);
            ApplicationName = info.applicationInfo.loadLabel(PlatFromDefine.getmGameActivity().getPackageManager()).toString();
            int resourceId = AppInfo.getResId("notification", "drawable");
            int largeResourceId = AppInfo.getResId("notification_large", "drawable");

            int currentDay = getCurrentDay(7);

        } catch (ParseException e) {
            LOGGER.error(e, "onWeeklyAtPush error.");
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(e, "onWeeklyAtPush error.");
        }
    }

    private int getCurrentDay(int day) {
        Date date = null;
        Calendar c = null;
        date = new Date(System.currentTimeMillis());
        c = Calendar.getInstance();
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
