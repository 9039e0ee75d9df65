package com.sdk.define;

/**
 * The names are the manifest meta-data keys that PlatFromDefine.getMeta reads.
 */
public enum MetaDefine 
{
	SNAIL_GAME_ID,
	SNAIL_CHANNEL_ID,
	SNAIL_CHANNEL_NAME,
	IS_SHOW_USERCENTER_FORM_GAME,
	media_id,
}
