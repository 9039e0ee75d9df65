package com.tortetro.anysdklib.params;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public class CreateOrderParam extends AnySDKCallbackParam {
    public CreateOrderParam accountId(String v) { param("accountId", v); return this; }
    public CreateOrderParam serverId(String v) { param("serverId", v); return this; }
}
