/*
 * Passes game UI control names in both directions through broadcasts. Creating an instance
 * registers the shared static receiver for the getuilist action. When that broadcast arrives, its
 * comma-separated ControlNameList extra is split and handed to the native
 * QualityTesting.getUIList. In the other direction, onPutGameUIList broadcasts the names as
 * parcelable QualityGameControl entries, and onOpenForm sends a bare event. With a null context
 * nothing is registered or sent.
 */
package com.sdk.qc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.ArrayList;

public class QualityBroadcastManager {

    public QualityBroadcastManager(Context ctx) {
        // Keeping the application context lets the receiver registration outlive the activity that
        // was passed in.
        this._context = (ctx == null) ? null : ctx.getApplicationContext();

        registerBroadcastReceiver(mBroadcastReceiver);
    }

    private final static Logger LOGGER = LoggerFactory.getLogger(QualityBroadcastManager.class);
    private static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String control = intent.getStringExtra("ControlNameList");
            // A missing or empty extra still calls getUIList, with an empty array. "a,b," splits
            // to ["a", "b"], because split drops trailing empty strings.
            if (control != null && !control.isEmpty()) {
                String strnew[] = control.split(",");
                QualityTesting.getUIList(strnew);
            } else {
                String strnew[] = new String[0];
                QualityTesting.getUIList(strnew);
            }
        }
    };


    private Context _context = null;

    public void onPutGameUIList(String[] UIlist) {

        ArrayList<QualityGameControl> realList = new ArrayList<QualityGameControl>();

        for (int i = 0; i < UIlist.length; i++) {
            realList.add(new QualityGameControl(UIlist[i]));
        }

        Intent iUIlist = new Intent(BROADCAST_NAME_PUTUILIST);
        iUIlist.putParcelableArrayListExtra("uilist", realList);

        if (_context != null) {
            _context.sendBroadcast(iUIlist);
        }
    }

    public void onOpenForm() {
        Intent iUIlist = new Intent(BROADCAST_NAME_ONOPENFORM);
        if (_context != null)
            _context.sendBroadcast(iUIlist);
    }

    public void registerBroadcastReceiver(BroadcastReceiver mBroadcastReceiver) {
        if (_context != null) {
            IntentFilter iFilter = new IntentFilter(BROADCAST_NAME_GETUILIST);
            this._context.registerReceiver(mBroadcastReceiver, iFilter);
        }
    }

    public static final String BROADCAST_NAME_GETUILIST = "com.snailgames.getuilist";
    public static final String BROADCAST_NAME_PUTUILIST = "com.snailgames.putuilist";
    public static final String BROADCAST_NAME_ONOPENFORM = "com.snailgames.thegameopenui";
}
