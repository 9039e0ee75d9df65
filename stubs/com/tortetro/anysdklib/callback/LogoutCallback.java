package com.tortetro.anysdklib.callback;

import com.tortetro.anysdklib.params.FailedOrCancelParam;
import com.tortetro.anysdklib.params.LogoutSuccessParam;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public interface LogoutCallback {
    void onLogoutSuccess(LogoutSuccessParam param);

    void onLogoutFailed(FailedOrCancelParam param);
}
