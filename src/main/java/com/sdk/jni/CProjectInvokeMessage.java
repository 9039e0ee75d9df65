package com.sdk.jni;

/**
 * The native side passes the ordinal, and receiveSynchronousCall maps it back with
 * values()[msgID]. Keep the order and append only at the end. The 15 values span 0 to 14, and any
 * other ID makes the call return null.
 */
public enum CProjectInvokeMessage {
	PLATFORM_SYNC_CALL_GET_APP_VER,				//获取版本号
	PLATFORM_SYNC_CALL_GET_WRITABLE_PATH,		//获取可写的路径
	PLATFORM_SYNC_CALL_GET_BATTERY_LEVEL,		//电池电量
	PLATFORM_SYNC_CALL_GET_VOICE_LOGIN_USER,	//获取语音登录用户
	PLATFORM_SYNC_CALL_GET_MSG_LIST,			//获取消息列表
	PLATFORM_SYNC_CALL_IS_IN_THIS_ROOM,			//是否在该房间
	PLATFORM_SYNC_CALL_MSG_DID_DOWNLOAD,		//消息下载
	PLATFORM_SYNC_CALL_ANDROID_ENUMPROCESSES,	//Android进程枚举
	PLATFORM_SYNC_CALL_UPLOAD_DUMP_LOG_FILE,	//Android上传日志文件
	PLATFORM_SYNC_CALL_ANDROID_CHECK_VOICE_SUPPORT,	//Android检测语音支持
	PLATFORM_SYNC_CALL_START_CHECK_MEMORY,		//Android or IOS开始检测内存
	PLATFORM_SYNC_CALL_IOS_GAME_CENTER_AUTHED,	//IOS游戏中心授权
	PLATFORM_SYNC_CALL_ANDROID_CHECK_USER_CENTER,//Android检测用户中心是否可用
	PLATFORM_SYNC_CALL_SET_UPLAOD_TRACELOG_CALLBACK,//设置上传日志回调
	PLATFORM_SYNC_CALL_IOS_PAST_STRING,			//获取原生IOS的粘贴板信息
}
