package com.tortetro.anysdklib.params;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public class CreateOrderCallbackParam {
    private final String orderNumber;
    private final String extra;

    public CreateOrderCallbackParam(String orderNumber, String extra) {
        this.orderNumber = orderNumber;
        this.extra = extra;
    }

    public String orderNumber() {
        return orderNumber;
    }

    public String extra() {
        return extra;
    }
}
