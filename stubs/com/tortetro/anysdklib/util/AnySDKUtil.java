package com.tortetro.anysdklib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sdk.define.MetaDefine;
import com.sdk.define.PlatFromDefine;

/**
 * STAND-IN for the channel SDK's helpers (sign-in and billing SDK, not rebuilt): the app's
 * manifest meta-data and debug flag.
 */
public class AnySDKUtil {
    /** SNAIL_CHANNEL_NAME, or "official" when absent: PlatFromDefine's reading. */
    public static String getChannelName() {
        return PlatFromDefine.getMeta(MetaDefine.SNAIL_CHANNEL_NAME);
    }

    public static boolean isDebugMode() {
        return (PlatFromDefine.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The meta-data value as the type asked; a String is asked of any value. Null when absent. */
    public static <T> T getMetaData(String key, Class<T> type) {
        Context context = PlatFromDefine.getContext();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            if (value == null) {
                return null;
            }
            return type.cast(type == String.class ? String.valueOf(value) : value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
