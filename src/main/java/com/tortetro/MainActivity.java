/*
 * Starts the GL activity and launches a background thread that opens the microphone, reads once
 * and releases it. It then reads a channel name from the app's manifest meta-data. Unless that
 * name is one of the two listed channels, a welcome dialog is shown and a timer dismisses it about
 * four seconds later.
 */
package com.tortetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.gl2jni.GL2JNIActivity;
import com.tortetro.pandatwo.base.R;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends GL2JNIActivity {

    private TryRecorder mRecord = null;
    /**
     * Stays empty when the meta-data lookup throws, and an empty name still leads to the welcome
     * dialog.
     */
    private String channName = "";

    Runnable ThreadRecorder = new Runnable() {
        @Override
        public void run() {
            mRecord = new TryRecorder();
            mRecord.init();
            mRecord.record();
            mRecord.stop();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on its own thread so the recorder's blocking read does not hold up onCreate.
        new Thread(ThreadRecorder).start();

        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            channName = appInfo.metaData.getString("SNAIL_CHANNEL_NAME");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!"android_baidu".equals(channName)
                && !"android_dangle".equals(channName)) {
            showWelDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showWelDialog(Activity context) {
        final Dialog channelWelDialog = new Dialog(context,
                R.style.Channel_CustomDialog);
        channelWelDialog.setContentView(R.layout.channel_welcome);
        channelWelDialog.show();
        final Timer tTimer = new Timer();
        // The task cancels its own Timer on its first run, so the 2000 ms period never fires again
        // and the dialog stays up for about 4000 ms.
        tTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                channelWelDialog.dismiss();
                tTimer.cancel();
            }
        }, 4000, 2000);
    }
}
