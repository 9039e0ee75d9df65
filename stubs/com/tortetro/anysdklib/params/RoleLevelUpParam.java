package com.tortetro.anysdklib.params;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt). */
public class RoleLevelUpParam extends AnySDKCallbackParam {
    public RoleLevelUpParam roleName(String v) { param("roleName", v); return this; }
    public RoleLevelUpParam roleId(String v) { param("roleId", v); return this; }
    public RoleLevelUpParam serverId(String v) { param("serverId", v); return this; }
    public RoleLevelUpParam serverName(String v) { param("serverName", v); return this; }
}
