package com.snail.mobilesdk.upgrade;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small working replacement for the publisher's SDK (com.snail.mobilesdk), which can't be had here: the update check.
 */
public class VersionUtil {
    /**
     * Off the UI thread fetches url by HTTP GET, then calls onCheckFinished on the UI thread with
     * the body, or with the error when the fetch failed.
     */
    public static void checkNewVersion(final Activity activity, final String url, final CheckUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    result = body.toString("UTF-8");
                } catch (Exception e) {
                    result = "error: " + e;
                }
                final String answer = result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCheckFinished(answer);
                    }
                });
            }
        }).start();
    }
}
