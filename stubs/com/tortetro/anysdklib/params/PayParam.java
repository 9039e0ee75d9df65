package com.tortetro.anysdklib.params;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public class PayParam extends AnySDKCallbackParam {
    public PayParam amount(int v) { param("amount", v); return this; }
    public PayParam price(int v) { param("price", v); return this; }
    public PayParam userId(String v) { param("userId", v); return this; }
    public PayParam backURL(String v) { param("backURL", v); return this; }
    public PayParam orderNumber(String v) { param("orderNumber", v); return this; }
    public PayParam productName(String v) { param("productName", v); return this; }
    public PayParam productId(String v) { param("productId", v); return this; }
    public PayParam token(String v) { param("token", v); return this; }
    public PayParam desc(String v) { param("desc", v); return this; }
    public PayParam signature(String v) { param("signature", v); return this; }
    public PayParam channelOrder(String v) { param("channelOrder", v); return this; }
    public PayParam extra(String v) { param("extra", v); return this; }
}
