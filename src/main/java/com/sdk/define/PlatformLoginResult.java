package com.sdk.define;

/**
 * The ordinal is the login status sent to the native side.
 */
public enum PlatformLoginResult 
{
	SNAIL_LOGIN_STATUS_SUCCESS,
}
