/*
 * Each test drives the game as the engine would: it sends requests through send() and then checks
 * two logs. The first is the replies the engine got, read with engine() and assertReplies(). The
 * second is the calls the channel SDK logged under AnySDK.TAG, read with sdk() and lastSdk(). The
 * channel is picked by the SNAIL_CHANNEL_NAME meta-data. Several tests change it between sends
 * without restarting the activity and expect the next job to follow the new channel. Both logs
 * grow through the whole test, so any index into them depends on the order of the sends before it.
 */
package com.tortetro;

import static com.sdk.jni.AndroidToCProject.*;
import static com.sdk.jni.CProjectToAndroid.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.snail.mobilesdk.helper.DeviceInfo;
import com.tortetro.anysdklib.base.AnySDK;

import org.junit.Test;

import java.util.List;

/** The channel jobs: what NxPlatForm and NxCollectHandler hand the channel SDK and answer the engine. */
public class PlatFormJobsTest extends GameTestBase {

    /**
     * Returns the channel SDK's messages in the order they were logged, since the test began.
     */
    private static List<String> sdk() {
        return logs(AnySDK.TAG);
    }

    /**
     * Takes the newest SDK message; on an empty log get(-1) throws IndexOutOfBoundsException
     * instead of failing an assertion.
     */
    private static String lastSdk() {
        return sdk().get(sdk().size() - 1);
    }

    /** The engine's PAY list: serial, product, amount, price, name, desc, account, urls, token, order, signature. */
    private static void pay() throws Exception {
        // The list has fifteen values. The fifteenth, "user9", is the one the 360 case expects as
        // extra. "sig,p02" is split at the comma by meizu (signature=sig, productId=p02) and
        // passed whole by uc.
        send(PLATFORM_FUNC_PAY, "serial1", "p01", 2, 600, "gems", "desc", "acc", "front", "back", "tok",
                "chOrder", "sig,p02", "", "", "user9");
    }

    @Test
    public void officialLoginAnswersTheAccountAndLogoutSendsNothing() throws Exception {
        // The channel is set before start(). Login answers code 0, the account and two empty
        // strings, and logout and switch add no reply at all.
        setMeta("SNAIL_CHANNEL_NAME", "official");
        MainActivity activity = start();
        send(PLATFORM_FUNC_LOGIN, "acc", "nick", "pic", "tok");
        send(PLATFORM_FUNC_LOGOUT, 0);
        send(PLATFORM_FUNC_SWITCHACCOUNT);
        assertReplies(reply(PLATFORM_CALLBACK_LOGIN, 0, "acc", "", "", 0));
        // After these calls the decor view must still hide the navigation bar.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void platformLoginAnswersTheChannelAccount() throws Exception {
        // With no channel meta-data set, login is answered with the device UUID as the second
        // value, not the account that was sent.
        start();
        send(PLATFORM_FUNC_LOGIN, "acc", "", "", "");
        // Assumes the login reply is the first thing the engine got after start().
        String login = engine().get(0);
        assertTrue(login, login.startsWith(PLATFORM_CALLBACK_LOGIN.name() + ":"));
        assertTrue(login, login.contains("[1]=type:STRING,  data" + DeviceInfo.getUUID() + ";"));
        // The expected text copies the list's printed form exactly, including the full-width colon
        // after "data" on INT entries.
        assertTrue(login, login.contains("[3]=type:STRING,  data;") && login.contains("[4]=type:INT, data：0;"));
    }

    @Test
    public void platformLogoutAndSwitchAnswerResumeThenLogout() throws Exception {
        // Logout and switch each answer GAME_RESUME and then LOGOUT, so four replies arrive in
        // this order.
        start();
        send(PLATFORM_FUNC_LOGOUT, 0);
        send(PLATFORM_FUNC_SWITCHACCOUNT);
        assertReplies(reply(PLATFORM_CALLBACK_GAME_RESUME), reply(PLATFORM_CALLBACK_LOGOUT),
                reply(PLATFORM_CALLBACK_GAME_RESUME), reply(PLATFORM_CALLBACK_LOGOUT));
    }

    @Test
    public void payIsRefusedByTheBillingStandIn() throws Exception {
        start();
        pay();
        // Code 1 in the PAY reply is the refusal this test expects.
        assertReplies(reply(PLATFORM_CALLBACK_PAY, 1));
    }

    @Test
    public void payFieldsFollowTheChannel() throws Exception {
        start();
        // Each case pairs a channel with the tail of its last SDK message. endsWith() skips the
        // method name, but the field order must match. For example, dangle puts the channel order
        // chOrder into signature and the product into productId.
        String[][] cases = {
                {"android_meizu", "productName=p01, token=tok, desc=gems, signature=sig, productId=p02, createTime=chOrder}"},
                {"android_dangle", "signature=chOrder, productId=p01}"},
                {"android_tt", "desc=gems, channelOrder=chOrder}"},
                {"android_uc", "signature=chOrder, extra=sig,p02}"},
                {"android_360", "userId=acc, backURL=back, orderNumber=serial1, price=600, productName=gems, token=tok, desc=gems, productId=p01, extra=user9}"},
                {"android_guopan", "desc=gems, extra=chOrder, productId=p01}"}};
        for (String[] c : cases) {
            setMeta("SNAIL_CHANNEL_NAME", c[0]);
            pay();
            assertTrue(c[0] + ": " + lastSdk(), lastSdk().endsWith(c[1]));
        }
    }

    @Test
    public void traceOrderAnswersTheOrderNumberPerChannel() throws Exception {
        start();
        // The second value is the INT expected as [1] of the reply; "" means no [1]. Meizu's null
        // is never read, because only the first five cases are checked.
        String[][] cases = {{"android_guopan", ""}, {"android_vivo", "1"}, {"android_uc", "7"},
                {"android_tt", "5"}, {"android_dangle", "6"}, {"android_meizu", null}};
        for (String[] c : cases) {
            setMeta("SNAIL_CHANNEL_NAME", c[0]);
            send(PLATFORM_FUNC_TRACE_ORDER_REQUEST, "59", "s1", "acc", "p01", "gems");
            // Every channel issues the same createOrder call, so only the reply differs by
            // channel.
            assertTrue(lastSdk().equals("createOrder {accountId=acc, serverId=s1, strProductId=p01}"));
        }
        // meizu wants a '|'-separated order, which the stand-in's number is not: no answer
        List<String> got = engine();
        // Six requests give five replies, because meizu's never arrives.
        assertEquals(5, got.size());
        for (int i = 0; i < 5; i++) {
            String extra = cases[i][1];
            // (?s) lets .* span line breaks. With an empty extra the pattern ends at
            // "SO<digits>;", so guopan's reply must end there. Vivo's reply must go on with
            // "[1]=type:INT, data：1;".
            assertTrue(got.get(i), got.get(i).matches("(?s)PLATFORM_CALLBACK_TRACE_ORDER:.*\\[0]=type:STRING,  dataSO\\d+;"
                    + (extra.isEmpty() ? "" : "\\s*\\[1]=type:INT, data：" + extra + ";.*")));
        }
    }

    @Test
    public void roleJobsReachTheChannel() throws Exception {
        start();
        send(PLATFORM_FUNC_CREATEROLE, "r1", "Hero", "s1", "Server One");
        send(PLATFORM_FUNC_ENTER_USER_CENTER);
        send(PLATFORM_FUNC_LOGINGAMEROLEINFO, "x", "Hero", 30, "s1", "Server One", "y", "acc", "r1");
        setMeta("SNAIL_CHANNEL_NAME", "android_tt");
        send(PLATFORM_FUNC_LOGINGAMEROLEINFO, "x", "Hero", 30, "s1", "Server One", "y", "acc", "r1");
        for (int type = 0; type <= 5; type++) {
            send(PLATFORM_FUNC_COLLECTROLEINFO, type, 8, "s1", "Server One", "g", "guild", "r1", "Hero");
        }
        // Index 0 is whatever the SDK logged during start() and is left unchecked. Entries 1 to 4
        // come from the first four sends.
        List<String> sdk = sdk();
        assertEquals("createRole {roleName=Hero, roleId=r1, serverId=s1, serverName=Server One}", sdk.get(1));
        assertEquals("enterUserCenter", sdk.get(2));
        String info = "submitLoginInfo {roleLevel=30, roleName=Hero, roleId=%s, serverId=s1, serverName=Server One, accountId=acc}";
        assertEquals(String.format(info, "r1"), sdk.get(3));
        // Under android_tt, the role info is submitted with the account acc as roleId instead of
        // r1.
        assertEquals(String.format(info, "acc"), sdk.get(4));
        // Two ActionLog records are expected across all the sends above.
        assertEquals(2, logs("ActionLog").size());
        // Six collect sends leave five SDK entries (5 to 9), so one type adds none. The value 8
        // lands as taskID, cost, rank or friends depending on the type.
        assertEquals("roleLevelUp {roleName=Hero, roleId=r1, serverId=s1, serverName=Server One}", sdk.get(5));
        assertEquals("call onRoleSubmitTask [{taskID=8, taskName=, serverID=s1, serverName=Server One}]", sdk.get(6));
        assertEquals("call onRoleCost [{cost=8, serverID=s1, serverName=Server One}]", sdk.get(7));
        assertEquals("call onRoleRank [{rank=8, serverID=s1, serverName=Server One}]", sdk.get(8));
        assertEquals("call onFriendNum [{friends=8, serverID=s1, serverName=Server One}]", sdk.get(9));
        assertEquals(10, sdk.size());
    }

    @Test
    public void huaweiChannelAnswersPointConsumption() throws Exception {
        setMeta("SNAIL_CHANNEL_NAME", "android_huawei");
        start();
        // The empty token gets no reply. Only "ptok" is answered, as a failure carrying 0, the
        // token and AnySDK's no-service code.
        send(PLATFORM_FUNC_CONSUME_HUAWEI_POINT, "");
        send(PLATFORM_FUNC_CONSUME_HUAWEI_POINT, "ptok");
        send(PLATFORM_FUNC_AGEAPPROPRIATEIMAGE_SHOW);
        send(PLATFORM_FUNC_AGEAPPROPRIATEIMAGE_DELETE);
        send(PLATFORM_FUNC_UNENTHRAL_SHOW, "", "acc");
        assertReplies(reply(PLATFORM_CALLBACK_HUAWEI_CONSUME_POINT_FAILED, 0, "ptok", AnySDK.CONSUME_RETURN_CODE_NO_SERVICE));
        List<String> sdk = sdk();
        assertEquals("call deleteAppropriateImage []", sdk.get(sdk.size() - 1));
        assertEquals("call showAppropriateImage []", sdk.get(sdk.size() - 2));
        // The anti-addiction job logs the account under its own tag as "account:acc".
        assertEquals("account:acc", logs("防沉迷").get(0));
    }

    @Test
    public void accountServiceJobsAnswerTheEngine() throws Exception {
        start();
        send(PLATFORM_FUNC_SUBMIT_DELETE_ACCOUNT_ORDER, "Hero", "acc", "s1", "110101", "Name");
        send(PLATFORM_FUNC_QUERY_DELETE_ACCOUNT_ORDER, "acc", "s1");
        send(PLATFORM_FUNC_CHECK_ACCOUNT_INFO, "acc", "110101", "Name");
        send(PLATFORM_FUNC_CHECK_ACCOUNT_INFO, "acc", "", "Name");
        // Submit answers 1, query answers 1 and 1, and a check with identity answers 1. With an
        // empty identity it answers 0 and "identity missing".
        assertReplies(reply(PLATFORM_CALLBACK_SUBMIT_DELETE_ACCOUNT_ORDER_RESULT, 1),
                reply(PLATFORM_CALLBACK_QUERY_DELETE_ACCOUNT_ORDER_RESULT, 1, 1),
                reply(PLATFORM_CALLBACK_CHECK_ACCOUNT_INFO_RESULT, 1),
                reply(PLATFORM_CALLBACK_CHECK_ACCOUNT_INFO_RESULT, 0, "identity missing"));
    }
}
