/*
 * Builds and posts a notification when a push alarm's broadcast arrives, using the title, app
 * name, icons and userdata carried as intent extras. Tapping it opens the app's launch activity
 * with that userdata passed along.
 */
package com.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

/** Posts the notification of a push alarm that DevicePushManager set. */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Extra keys shared with whoever builds the alarm intents; both sides must use the same
     * strings.
     */
    static final String EXTRA_APP_NAME = "appName";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_ICON = "icon";
    static final String EXTRA_LARGE_ICON = "largeIcon";
    static final String EXTRA_USERDATA = "userdata";
    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String appName = intent.getStringExtra(EXTRA_APP_NAME);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26, where the builder needs a channel id; the app
        // name becomes the channel's visible name.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.putExtra(EXTRA_USERDATA, intent.getStringExtra(EXTRA_USERDATA));
        // The title's hash is both the request code and the notification id, so pushes with
        // distinct titles keep separate notifications, while a repeat of the same title replaces
        // the earlier one and, through FLAG_UPDATE_CURRENT, its userdata.
        PendingIntent open = PendingIntent.getActivity(context, title.hashCode(), launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(appName)
                .setContentText(title)
                .setSmallIcon(intent.getIntExtra(EXTRA_ICON, 0))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), intent.getIntExtra(EXTRA_LARGE_ICON, 0)))
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(title.hashCode(), builder.build());
    }
}
