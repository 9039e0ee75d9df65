/*
 * Schedules local notifications: after a delay, at a given time, or weekly.
 */
package com.sdk.modules;

public interface IPushSystem {
    void onAfterPush(String title, int delaySeconds, String userdata);
    void onAtPush(String title, String strBaseTime, String userdata);
    void onWeeklyAtPush(String title, String strBaseTime, String userdata);
}
