package com.sdk.define;

/**
 * The ordinal is sent to the native side.
 */
public enum ShowUsercenterFormGame 
{
	USER_CENTER_BTN_HIDE,
	USER_CENTER_BTN_SHOW,
}
