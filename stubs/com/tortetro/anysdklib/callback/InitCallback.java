package com.tortetro.anysdklib.callback;

import com.tortetro.anysdklib.params.InitCallbackParam;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public interface InitCallback {
    void onChannelAccountLogout(InitCallbackParam param);
}
