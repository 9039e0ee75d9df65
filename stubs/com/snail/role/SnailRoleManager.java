package com.snail.role;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the publisher's account service (account deletion orders and real-name checks),
 * which can't be had here. Deletion orders are kept in memory per game, account and server;
 * answers are JSON built from the input, given on the caller's thread.
 */
public class SnailRoleManager {
    public static final String TAG = "SnailRoleManager";

    public interface Callback {
        void onCallback(boolean ok, String resultContent, String extra);
    }

    private static final Map<String, Integer> ORDERS = new HashMap<String, Integer>();
    private static boolean sSandBox;

    public static void setSandBox(boolean sandBox) {
        sSandBox = sandBox;
    }

    /** Records a deletion order for that game, account and server. */
    public static void saveRole(Activity activity, String gameId, String roleType, String role, String account,
                                String clientType, String serverId, String realName, String identity, Callback callback) {
        String key = gameId + "|" + account + "|" + serverId;
        Integer count = ORDERS.get(key);
        ORDERS.put(key, count == null ? 1 : count + 1);
        Log.i(TAG, "saveRole " + key + " role=" + role + " sandBox=" + sSandBox);
        answer(callback, 1, "order recorded", null);
    }

    /** Answers count, the orders recorded for that game, account and server. */
    public static void queryRole(Activity activity, String gameId, String account, String serverId, Callback callback) {
        Integer count = ORDERS.get(gameId + "|" + account + "|" + serverId);
        answer(callback, 1, "ok", count == null ? 0 : count);
    }

    /** msgcode 1 when identity and real name are given, else 0 saying what is missing. */
    public static void checkAccountInfo(Activity activity, String identity, String account, String realName,
                                        Callback callback) {
        if (isEmpty(identity) || isEmpty(realName)) {
            answer(callback, 0, (isEmpty(identity) ? "identity missing " : "") + (isEmpty(realName) ? "realName missing" : ""), null);
        } else {
            answer(callback, 1, "ok", null);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void answer(Callback callback, int msgCode, String message, Integer count) {
        try {
            JSONObject json = new JSONObject().put("msgcode", msgCode).put("message", message.trim());
            if (count != null) {
                json.put("count", count);
            }
            callback.onCallback(true, json.toString(), "");
        } catch (JSONException e) {
            callback.onCallback(false, "", e.toString());
        }
    }
}
