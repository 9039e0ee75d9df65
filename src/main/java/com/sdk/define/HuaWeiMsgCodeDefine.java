package com.sdk.define;

/**
 * Message codes of the channel SDK's Huawei listeners, and the adult flag.
 */
public class HuaWeiMsgCodeDefine 
{
	public static final int HUAWEI_ISADULT_FALSE = 0;

	public static final int HUAWEI_MSG_CODE_DELIVER = 1001;
	public static final int HUAWEI_MSG_CODE_CONSUME_POINT_SUCCESS = 1002;
	public static final int HUAWEI_MSG_CODE_CONSUME_POINT_FAILED = 1003;
	public static final int HUAWEI_MSG_CODE_ONLINE_TIME_CHECK = 1004;
	public static final int HUAWEI_MSG_CODE_CANT_CREATE_ORDER_BY_ADULT_FALSE = 1005;
}
