package com.tortetro.anysdklib.base;

import android.app.Activity;
import android.util.Log;

import com.sdk.define.HuaWeiMsgCodeDefine;
import com.snail.mobilesdk.helper.DeviceInfo;
import com.tortetro.anysdklib.callback.CreateOrderCallback;
import com.tortetro.anysdklib.callback.InitCallback;
import com.tortetro.anysdklib.callback.LoginCallback;
import com.tortetro.anysdklib.callback.LogoutCallback;
import com.tortetro.anysdklib.callback.PayCallback;
import com.tortetro.anysdklib.params.AnySDKCallbackParam;
import com.tortetro.anysdklib.params.CreateOrderCallbackParam;
import com.tortetro.anysdklib.params.CreateOrderParam;
import com.tortetro.anysdklib.params.CreateRoleParam;
import com.tortetro.anysdklib.params.FailedOrCancelParam;
import com.tortetro.anysdklib.params.InitCallbackParam;
import com.tortetro.anysdklib.params.LoginSuccessParam;
import com.tortetro.anysdklib.params.LogoutSuccessParam;
import com.tortetro.anysdklib.params.PayParam;
import com.tortetro.anysdklib.params.RoleLevelUpParam;
import com.tortetro.anysdklib.params.SubmitLoginInfoParam;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the channel SDK's entry point (sign-in and billing, not rebuilt). Sign-in is a
 * guest account of this device with a fresh token; billing always answers unpaid; orders get a
 * new number; everything else is logged under the tag "AnySDK" with what it was given.
 */
public class AnySDK {
    public static final String TAG = "AnySDK";
    /** The returnCode a Huawei point consumption answers with: no billing service here. */
    public static final int CONSUME_RETURN_CODE_NO_SERVICE = -1;

    private static Activity sActivity;
    private static InitCallback sInitCallback;
    private static final Map<Integer, AnySDKListener> LISTENERS = new HashMap<Integer, AnySDKListener>();
    private static int sOrderCount;

    public static void init(Activity activity, InitCallback callback) {
        sActivity = activity;
        sInitCallback = callback;
        Log.i(TAG, "init " + activity);
    }

    public static void login(LoginCallback callback) {
        callback.onLoginSuccess(new LoginSuccessParam(DeviceInfo.getUUID(), UUID.randomUUID().toString(), ""));
    }

    public static void logout(LogoutCallback callback) {
        callback.onLogoutSuccess(new LogoutSuccessParam());
    }

    /** The channel side logs the account out; the game hears it through the InitCallback. */
    public static void switchAccount() {
        Log.i(TAG, "switchAccount");
        if (sInitCallback != null) {
            sInitCallback.onChannelAccountLogout(new InitCallbackParam());
        }
    }

    public static void enterUserCenter() {
        Log.i(TAG, "enterUserCenter");
    }

    public static void createRole(CreateRoleParam param) {
        Log.i(TAG, "createRole " + param);
    }

    public static void roleLevelUp(RoleLevelUpParam param) {
        Log.i(TAG, "roleLevelUp " + param);
    }

    public static void submitLoginInfo(SubmitLoginInfoParam param) {
        Log.i(TAG, "submitLoginInfo " + param);
    }

    public static void createOrder(CreateOrderParam param, CreateOrderCallback callback) {
        Log.i(TAG, "createOrder " + param);
        callback.onCreateOrder(new CreateOrderCallbackParam("SO" + System.currentTimeMillis() + (++sOrderCount), ""));
    }

    /** No payment passes here: every pay answers failed. */
    public static void pay(PayParam param, PayCallback callback) {
        Log.i(TAG, "pay " + param);
        callback.onPayFailed(new FailedOrCancelParam("unpaid: no billing service"));
    }

    public static void call(String method, Object... args) {
        Log.i(TAG, "call " + method + " " + Arrays.toString(args));
        AnySDKListener failed = LISTENERS.get(HuaWeiMsgCodeDefine.HUAWEI_MSG_CODE_CONSUME_POINT_FAILED);
        if ("ConsumeHuaWeiPoint".equals(method) && failed != null) {
            AnySDKCallbackParam param = new AnySDKCallbackParam();
            param.param("purchaseToken", args[0]).param("returnCode", CONSUME_RETURN_CODE_NO_SERVICE);
            failed.onCallback(param);
        }
    }

    public static void registerListener(int msgCode, AnySDKListener listener) {
        LISTENERS.put(msgCode, listener);
    }

    public static void exitGame() {
        Log.i(TAG, "exitGame");
        if (sActivity != null) {
            sActivity.finish();
        }
    }
}
