package com.tortetro.anysdklib.callback;

import com.tortetro.anysdklib.params.FailedOrCancelParam;
import com.tortetro.anysdklib.params.PaySuccessParam;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public interface PayCallback {
    void onPayCancel(FailedOrCancelParam param);

    void onPaySuccess(PaySuccessParam param);

    void onPayFailed(FailedOrCancelParam param);
}
