package com.sdk.define;

/**
 * The ordinal is the login type sent to the native side.
 */
public enum GameLoginType 
{
	LOGIN_BY_PASSWORD,
	LOGIN_BY_LOGINSTRING,
}
