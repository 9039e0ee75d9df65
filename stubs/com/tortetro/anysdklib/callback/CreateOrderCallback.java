package com.tortetro.anysdklib.callback;

import com.tortetro.anysdklib.params.CreateOrderCallbackParam;
import com.tortetro.anysdklib.params.FailedOrCancelParam;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public interface CreateOrderCallback {
    void onCreateOrder(CreateOrderCallbackParam param);

    void onCreateOrderFailed(FailedOrCancelParam param);
}
