package com.snail.mobilesdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sdk.define.PlatFromDefine;

/**
 * Small working replacement for the publisher's SDK (com.snail.mobilesdk), which can't be had here: the app's version and resources.
 */
public class AppInfo {
    /** The manifest's versionName, "" when it can't be read. */
    public static String getAppVersion() {
        Context context = PlatFromDefine.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's resource id by name and type, 0 when there is none. */
    public static int getResId(String name, String type) {
        Context context = PlatFromDefine.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
