package com.tortetro.anysdklib.params;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public class FailedOrCancelParam {
    private final String msg;

    public FailedOrCancelParam(String msg) {
        this.msg = msg;
    }

    public String msg() {
        return msg;
    }
}
