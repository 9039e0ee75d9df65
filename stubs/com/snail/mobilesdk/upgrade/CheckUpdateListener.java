package com.snail.mobilesdk.upgrade;

/**
 * Small working replacement for the publisher's SDK (com.snail.mobilesdk), which can't be had here: the update check's answer.
 */
public interface CheckUpdateListener {
    void onCheckFinished(String result);
}
