package com.tortetro;

import static com.sdk.jni.AndroidToCProject.PLATFORM_CALLBACK_INIT;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.sdk.jni.CProjectToAndroid;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTestBase {

    @Test
    public void startRegistersModulesAndShowsWelcomeForFourSeconds() throws Exception {
        MainActivity activity = start();
        assertTrue(send(CProjectToAndroid.PLATFORM_FUNC_INIT));
        assertReplies(reply(PLATFORM_CALLBACK_INIT, 1));

        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        Thread.sleep(4300);
        idle();
        assertFalse(welcome.isShowing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baiduChannelShowsNoWelcome() {
        setMeta("SNAIL_CHANNEL_NAME", "android_baidu");
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
