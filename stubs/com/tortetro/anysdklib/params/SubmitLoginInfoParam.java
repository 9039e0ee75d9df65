package com.tortetro.anysdklib.params;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public class SubmitLoginInfoParam extends AnySDKCallbackParam {
    public SubmitLoginInfoParam roleLevel(String v) { param("roleLevel", v); return this; }
    public SubmitLoginInfoParam roleName(String v) { param("roleName", v); return this; }
    public SubmitLoginInfoParam roleId(String v) { param("roleId", v); return this; }
    public SubmitLoginInfoParam serverId(String v) { param("serverId", v); return this; }
    public SubmitLoginInfoParam serverName(String v) { param("serverName", v); return this; }
    public SubmitLoginInfoParam accountId(String v) { param("accountId", v); return this; }
}
