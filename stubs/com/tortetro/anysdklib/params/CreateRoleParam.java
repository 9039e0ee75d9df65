package com.tortetro.anysdklib.params;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt): the role chain of RoleLevelUpParam. */
public class CreateRoleParam extends RoleLevelUpParam {
}
