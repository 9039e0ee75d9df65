/*
 * Turns game statistics calls into tab-separated lines appended to a log file. Each public method
 * names its event and passes its arguments to record, which prefixes the current time in
 * milliseconds, prints the arguments in Arrays.toString form and appends the context that
 * dataCollectionInit saved, so events recorded before init carry an empty context.
 */
package com.sdk.collect;

import com.sdk.utils.SDCardScanner;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * Records game statistics: each event becomes one line, "time, event, values, context", appended
 * to collect.log in the disk dir and logged.
 */
public class DataCollect {
    private final static Logger LOGGER = LoggerFactory.getLogger(DataCollect.class);
    public static final String FILE_NAME = "collect.log";

    /** Set by dataCollectionInit and written with every later event. */
    private static String sContext = "";

    public static void dataCollectionInit(String appKey, String channel, String uid, String roleName, String serverZone) {
        // Replaces rather than merges the context; a second init changes the tail of every line
        // written after it.
        sContext = "appKey=" + appKey + ",channel=" + channel + ",uid=" + uid + ",roleName=" + roleName
                + ",serverZone=" + serverZone;
        // Init is itself recorded, with an empty value list, "[]".
        record("init");
    }

    public static void collectLogin(boolean success, int moduleId) {
        record("login", success, moduleId);
    }

    public static void collectLogout(int moduleId) {
        record("logout", moduleId);
    }

    public static void collectCreateRole(int moduleId) {
        record("createRole", moduleId);
    }

    public static void collectOffLine(int moduleId) {
        record("offLine", moduleId);
    }

    public static void collectLoadResource(boolean success) {
        record("loadResource", success);
    }

    public static void collectCustomEvent(int eventId, int moduleId, String param) {
        record("customEvent", eventId, moduleId, param);
    }

    public static void collectLoginAgain(boolean success) {
        record("loginAgain", success);
    }

    public static void collectActivation() {
        record("activation");
    }

    public static void AdEvent(int adType, String adName) {
        record("adEvent", adType, adName);
    }

    public static void AdResume(String event, String bizzBattle) {
        record("adResume", event, bizzBattle);
    }

    public static void AdPause(String event, String bizzBattle) {
        record("adPause", event, bizzBattle);
    }

    private static void record(String event, Object... values) {
        // For collectLogin(true, 42) the middle fields are "login" and "[true, 42]"; a null value
        // prints as null inside the brackets.
        String line = System.currentTimeMillis() + "\t" + event + "\t" + Arrays.toString(values) + "\t" + sContext;
        LOGGER.info(line);
        try {
            // Opened in append mode and reopened per event, so lines from separate calls
            // accumulate; getDiskDir already ends in a separator.
            FileWriter writer = new FileWriter(SDCardScanner.getDiskDir() + FILE_NAME, true);
            writer.write(line + "\n");
            writer.close();
        } catch (IOException e) {
            // A write failure is only logged; the line has already gone to the log above.
            LOGGER.error(e, "record " + event + " failed");
        }
    }
}
