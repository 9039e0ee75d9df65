package com.tortetro.anysdklib.callback;

import com.tortetro.anysdklib.params.FailedOrCancelParam;
import com.tortetro.anysdklib.params.LoginSuccessParam;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public interface LoginCallback {
    void onLoginSuccess(LoginSuccessParam param);

    void onLoginFail(FailedOrCancelParam param);

    void onLoginCancel(FailedOrCancelParam param);
}
