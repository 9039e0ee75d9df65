package com.snail.mobilesdk.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;

import com.sdk.define.PlatFromDefine;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * Small working replacement for the publisher's SDK (com.snail.mobilesdk), which can't be had here: facts of this device, read through Android's APIs.
 */
public class DeviceInfo {
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static String getUUID() {
        SharedPreferences prefs = context().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** ConnectivityManager's type of the active network as text, "-1" when there is none. */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return String.valueOf(info == null || !info.isConnected() ? -1 : info.getType());
    }

    /** Bytes. */
    public static long getTotalMemorySize() {
        return memoryInfo().totalMem;
    }

    /** Bytes. */
    public static long getAvailableMemorySize() {
        return memoryInfo().availMem;
    }

    /** The first hardware address of a network interface, "" when none is readable. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return text.toString();
                }
            }
        } catch (SocketException e) {
            // no readable interface
        }
        return "";
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Degrees Celsius from the last battery broadcast, 0 when there was none. */
    public static float getBatteryTemp() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static Context context() {
        return PlatFromDefine.getContext();
    }
}
