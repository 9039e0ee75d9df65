package com.tortetro.anysdklib.base;

import com.tortetro.anysdklib.params.AnySDKCallbackParam;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt): a message listener. */
public interface AnySDKListener {
    void onCallback(AnySDKCallbackParam param);
}
