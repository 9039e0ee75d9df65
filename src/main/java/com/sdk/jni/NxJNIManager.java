/*
 * Connects a native C++ layer to Java service modules in both directions. Native code calls
 * receiveSynchronousCall or receiveAsynchronousCall with an int id and an encoded byte array. The
 * id is turned into an enum constant by ordinal, the bytes are decoded into a CVarList, and a
 * switch routes the call to one of four modules registered through addJNIModule. Synchronous calls
 * run on the caller's thread and return an encoded result. Asynchronous calls are queued on the
 * Handler built by InitJniHandler, so that method must run first. Outgoing messages to native code
 * go through CallCProject.
 */
package com.sdk.jni;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.gl2jni.GL2JNILib;
import com.sdk.modules.ICollect;
import com.sdk.modules.IGameSystem;
import com.sdk.modules.IPlatForm;
import com.sdk.modules.IPushSystem;
import com.sdk.utils.CVarList;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.lang.reflect.Field;

/************************************************************
 * 与C++层通信相关的业务，消息管理器
************************************************************/

public class NxJNIManager {
	private static final Logger LOGGER = LoggerFactory.getLogger(NxJNIManager.class);
	
	/**
	 * The holder class creates the single instance once, the first time it is initialized, which
	 * happens on the first call here.
	 */
	public static NxJNIManager getInstance() {
		return NxJNIManager.JNIManagerSelf.INSTANCE;
	}

	private static class JNIManagerSelf {
		private static final NxJNIManager INSTANCE = new NxJNIManager();
	}
	
	//------------------------------模块接口---------------------------------------
	//外部请勿使用,用于与上层SDK相关联,各个模块自注册
	public void addJNIModule(IGameSystem gameSystem) {
		// The first non-null registration of each module type wins and later ones are ignored;
		// passing null leaves the slot empty, so a later call can still fill it.
		if (null == _gameSystem) {
			_gameSystem = gameSystem;
		}
	}
	public void addJNIModule(ICollect collect) {
		if (null == _collect) {
			_collect = collect;
		}
	}
	public void addJNIModule(IPlatForm platForm) {
		if (null == _platForm) {
			_platForm = platForm;
		}
	}
	public void addJNIModule(IPushSystem push) {
		if (null == _push) {
			_push = push;
		}
	}
	//外部请勿使用
	public Object getJNIModule(Class<?> interfaceClass) {
		// Walks every declared field, static ones included, and returns the first non-null value
		// that is an instance of interfaceClass, in the order reflection lists the fields. It
		// returns null when interfaceClass is null or nothing matches.
		Object returnModule = null;
		Field[] fields = this.getClass().getDeclaredFields();
		int fieldsCount = fields.length;
		for (int i = 0; i < fieldsCount; ++i) {	
			//设置此属性为可以访问
			fields[i].setAccessible(true);
			try {
				Object fieldObject = fields[i].get(this);
				if (fieldObject != null) {
					if (interfaceClass != null 
							&& interfaceClass.isInstance(fieldObject)) {
						returnModule = fieldObject;
						break;
					}
				}
			} catch (IllegalAccessException e) {
				// A reflection failure on one field is logged and the loop moves on to the next
				// field.
				LOGGER.error(e, "getJNIModule error -> 反射失效");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				LOGGER.error(e, "getJNIModule error -> 反射失效");
				e.printStackTrace();
			}
		}
		return returnModule;
	}
		
	//-------------------------处理业务的成员变量-------------------------------------
	private IGameSystem _gameSystem;
	private IPlatForm _platForm;
	private ICollect _collect;
	private IPushSystem _push;
	
	
	//------------------API函数，供CPP调用或者CPP传值过来---------------------------------
	/** 调用C++进程 */
	public boolean CallCProject(AndroidToCProject msgID, CVarList msgParams) {
		// The native side receives the ordinal of msgID, so reordering or inserting
		// AndroidToCProject constants changes which message it sees. Any exception while encoding
		// or sending is logged and reported as false.
		try {
			LOGGER.debug("CallCProject->", msgID.name(), (msgParams == null) ? "null" : msgParams.toString());
			GL2JNILib.MessageFromAndroidProject(msgID.ordinal(), CVarList.encodeByteArray(msgParams));
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error(e, "CallCProject error.");
			return false;
		}
		return true;
	}
	
	private Handler _JNIHandler;
	/**
	 * The same key is used to store the bytes when posting and to read them back in handleMessage,
	 * so both uses must stay identical.
	 */
	private final static String ANDROID_MESSAGE_PARAMS_KEY = "ParamsOfMessage";
	/** 初始化JNI调用 */
	public void InitJniHandler(Looper loop) {
		// Only the first call builds the handler, and messages are handled on the thread of the
		// looper given then. Later calls with another looper have no effect.
		if (_JNIHandler == null) {
			_JNIHandler = new Handler(loop) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle bundle = msg.getData();
					try {
						// msg.what is used as an index into CProjectToAndroid. An out-of-range id
						// throws, and the catch below logs it and drops the message.
						CProjectToAndroid messageID = CProjectToAndroid.values()[msg.what];
						byte[] byteProps = bundle.getByteArray(ANDROID_MESSAGE_PARAMS_KEY);						
						CVarList content = CVarList.decodeByteArray(byteProps);
						dispatchJNIAsynchronousCall(messageID, content);
					} catch (Exception e) {
						LOGGER.error(e, "JIN handleMessage error");
					}
				}
			};
		}
	}
	
	/** C++同步调用 */
	public Object receiveSynchronousCall(int msgID, byte[] msgParams) {
		// The result stays null if anything throws. For example, id 15 is past the last of the 15
		// CProjectInvokeMessage constants (valid ids are 0 to 14). Id 2 maps to
		// PLATFORM_SYNC_CALL_GET_BATTERY_LEVEL.
		byte[] byteArray = null;
		try {
			byteArray = CVarList.encodeByteArray(dispatchJNISynchronousCall(
					CProjectInvokeMessage.values()[msgID], 
					CVarList.decodeByteArray(msgParams))
					);
		} catch (Exception e) {
			LOGGER.error(e, "receiveSynchronousCall error.");
		}
		return byteArray;
	}
	
	/** C++异步调用 */
	public boolean receiveAsynchronousCall(int msgID, byte[] msgParams) {
		// With no handler, nothing is queued and the native caller gets false. The id is not
		// checked here; it is checked when the message is handled.
		if (_JNIHandler == null) {
			return false;
		}
		try {
			Bundle bundle = new Bundle();
			bundle.putByteArray(ANDROID_MESSAGE_PARAMS_KEY, msgParams);	
			Message msg = Message.obtain();
			msg.what = msgID;
			msg.setData(bundle);
			// The boolean result of sendMessage is ignored, so true only means no exception was
			// thrown while queueing, not that the call was dispatched.
			_JNIHandler.sendMessage(msg);
		} catch (Exception e) {
			return false;
		}

		return true;
	}	
	//---------------------------------私有逻辑-----------------------------------------
	/** 异步调用分发 */
	private void dispatchJNIAsynchronousCall(CProjectToAndroid msgID, CVarList msgParams) {
		LOGGER.debug("Get JNI AsynchronousCall success!"
				+ "msgID:" + msgID.name()
				, "msgParems:{" + msgParams.toString() + "}");
		// Only NullPointerException is caught here, which covers a module that was never
		// registered. Other exceptions, such as one from a parameter getter, reach the catch in
		// handleMessage.
		try {
			switch (msgID) {
				case PLATFORM_FUNC_INIT: {		// 初始化接口
					// The exception catcher is installed before the reply. If _collect is missing,
					// the NullPointerException skips the PLATFORM_CALLBACK_INIT reply with value
					// 1.
					this._collect.onInitExceptionCatcher();
					
					CVarList _params = new CVarList();
					_params.addInt(1);
					NxJNIManager.getInstance().CallCProject(AndroidToCProject.PLATFORM_CALLBACK_INIT, _params);
				} break;
				// Cases with empty bodies, like this one, are accepted and do nothing.
				case PLATFORM_FUNC_INIT_AFTER_UPDATE: {		// 更新完成后初始化接口
				} break;
				case PLATFORM_FUNC_LOGIN: {		// 开放平台登录接口
					this._platForm.onLoginPlatForm(msgParams.getString(0),
							msgParams.getString(1),
							msgParams.getString(2),
							msgParams.getString(3));
				} break;
				case PLATFORM_FUNC_ACCOUNT_ID: {		// 开放平台AccountId信息
					this._platForm.OnSetAccountActiveId(msgParams.getInt(0), msgParams.getString(1));					
				} break;
				case PLATFORM_FUNC_REGISTER: {		// 开放平台注册接口
				} break;
				case PLATFORM_FUNC_PAY: {				// 支付接口
					// Slots 0 to 11 and slot 14 are passed in that order; slots 12 and 13 are read
					// by nothing.
					this._platForm.onPayWithPlatForm(msgParams.getString(0), 
							msgParams.getString(1),
							msgParams.getInt(2),
							msgParams.getInt(3),
							msgParams.getString(4),
							msgParams.getString(5),
							msgParams.getString(6),
							msgParams.getString(7),
							msgParams.getString(8),
							msgParams.getString(9),
							msgParams.getString(10),
							msgParams.getString(11),
							msgParams.getString(14)
							);
				} break;
				case PLATFORM_FUNC_COLLECT_INIT: {			// 统计初始化接口
					this._collect.onCollectInit(msgParams.getString(0),
							msgParams.getString(1),
							msgParams.getString(2),
							msgParams.getString(3),
							msgParams.getInt(4),
							msgParams.getInt(5),
							msgParams.getInt(6),
							msgParams.getString(7));
				} break;
				case PLATFORM_FUNC_COLLECT: {			// 数据统计接口
					// The fourth argument is always 0 for this message.
					this._collect.onGameCollect(msgParams.getInt(0), msgParams.getLong(1), msgParams.getString(2), 0);
				} break;
				case PLATFORM_FUNC_COLLECTROLEINFO: {		// 数据统计接口角色信息部分
					this._collect.onGameRoleCollect(msgParams.getInt(0),
							msgParams.getInt(1),
							msgParams.getString(2),
							msgParams.getString(3),
							msgParams.getString(4),
							msgParams.getString(5),
							msgParams.getString(6),
							msgParams.getString(7));
				} break;
				case PLATFORM_FUNC_LOGINGAMEROLEINFO: {		// 统计登陆角色信息
					// The parameters are taken out of order: slots 2, 1, 7, 3, 4 and 6. Slots 0
					// and 5 are not used.
					this._platForm.submitLoginRoleInfo(msgParams.getInt(2), msgParams.getString(1), msgParams.getString(7),
							msgParams.getString(3), msgParams.getString(4), msgParams.getString(6));					
				} break;
				case PLATFORM_FUNC_CREATEROLE: {			// 创建角色
					this._platForm.onCreateRole(msgParams.getString(0), 
							msgParams.getString(1),
							msgParams.getString(2),
							msgParams.getString(3));
				} break;
				case PLATFORM_FUNC_LOGOUT: {				// 登出
					// Both log lines read slot 0, once as an int and once as a string. The logout
					// call itself takes no parameters.
					Log.d("appstore", "PLATFORM_FUNC_LOGOUT" + msgParams.getInt(0));
					Log.d("appstore", "PLATFORM_FUNC_LOGOUT" + msgParams.getString(0));
					this._platForm.onLogoutPlatForm();
				} break;
				case PLATFORM_FUNC_ENTER_USER_CENTER: {			// 进入用户中心
					this._platForm.onEnterPlatFormUserCenter();
				} break;
				case PLATFORM_FUNC_ENTER_BBS: {					// 进入社区
				} break;
				case PLATFORM_FUNC_TRACE_ORDER_REQUEST: {		// 向平台请求支付订单号
					this._platForm.onCreateOrderWithPlatForm(msgParams.getString(0), 
							msgParams.getString(1),
							msgParams.getString(2),
							msgParams.getString(3),
							msgParams.getString(4));
				} break;
				case PLATFORM_FUNC_ENABLE_PUSH: {				// 开启push
				} break;
				case PLATFORM_FUNC_STARTANOTFI: {				// 隔多久通知game
					this._push.onAfterPush(msgParams.getString(0), msgParams.getInt(1), msgParams.getString(2));
				} break;
				case PLATFORM_FUNC_STARTANOTFIWITHDAY: {		// 指定某天某月某年通知
					this._push.onAtPush(msgParams.getString(0), msgParams.getString(1), msgParams.getString(2));
				} break;
				case PLATFORM_FUNC_REMOVESAVEORDER: {			// 删除指定的本地订单
				} break;
				case PLATFORM_FUNC_CHECKFILEORDER: {			// 检查本地订单
				} break;
				case PLATFORM_FUNC_COLLECTADGAMESTART: {		// 粘性用户统计
					this._collect.onResumeADCollect(msgParams.getString(0), msgParams.getInt(1), msgParams.getInt(2));
				} break;
				case PLATFORM_FUNC_COLLECTADGAMEEND: {			// 粘性用户统计
					this._collect.onPauseADCollect(msgParams.getString(0), msgParams.getInt(1), msgParams.getInt(2));
				} break;
				case PLATFORM_FUNC_COLLECTADCUSTOMEVENT: {		// 粘性用户统计
					this._collect.onCustomADCollect(msgParams.getInt(0), msgParams.getString(1));
				} break;
				case PLATFORM_FUNC_SHAREWEIXIN: {				// 微信分享接口
				} break;
				case PLATFORM_FUNC_SHOW_HTML_BROWSER:{					//显示html
					this._platForm.onShowUrl(msgParams.getString(0));
				} break;
				case PLATFORM_FUNC_UPLOADTRACELOG: {			// 上传日志文件
				} break;
				case PLATFORM_FUNC_BINDPHONENUM: {				// 绑定手机
				} break;
				case PLATFORM_FUNC_EXITAPPLICATION: {			// 退出程序接口
					// The int in slot 0 is passed on unchanged to the game system's exit handler.
					this._gameSystem.onExitApp(msgParams.getInt(0));
				} break;
				case PLATFORM_FUNC_UPLOADPACKAGEUPDATORLOG: {	// 上传更新日志
				} break;
				case PLATFORM_FUNC_CHECKLIMITPROGRESS: {		// 检测强制更新进度
				} break;
				case PLATFORM_FUNC_REQUESTAPPSTOREPRODUCTINFO: {// 获取appstore产品Id
				} break;
				case PLATFORM_FUNC_CHECKAPPUPDATE: {            // 检测更新
                    this._gameSystem.onCheckAppUpdate(msgParams.getString(0));
				} break;
				case PLATFORM_FUNC_REQUEST_DEVICE_INFO: {		// 申请机型信息
					this._gameSystem.onRequestDeviceInfo();
				} break;
				case PLATFORM_FUNC_UPLOAD_FILE: {				// 上传文件
					this._gameSystem.onUploadFile(msgParams.getString(0), 
                            msgParams.getInt(1),
                            msgParams.getString(2),
                            msgParams.getString(3),
                            msgParams.getString(4));
				} break;
				case PLATFORM_FUNC_SWITCHACCOUNT: {				// 切换账号
					this._platForm.onSwitchAccount();
				} break;
				case PLATFORM_FUNC_SAVESNAILOFFICALLOGININFO: {	// 保存官方登入信息
				} break;
				case PLATFORM_FUNC_STARTANOTFIWITHWEEK: {		// 按周通知
					this._push.onWeeklyAtPush(msgParams.getString(0),msgParams.getString(1),msgParams.getString(2));
				} break;
				case PLATFORM_FUNC_ANDROID_SET_BRIGHTNESS: {	// 亮度调节触发
					this._gameSystem.onSetBrightness(msgParams.getFloat(0));
				} break;
				case PLATFORM_FUNC_ANDROID_ON_CHANGE_SCENEID:{	//场景ID的发送
					this._gameSystem.onGameChangeSceneID(msgParams.getString(0));
				} break;
				case PLATFORM_FUNC_FACEBOOK_INVITE: {           // facebook邀请
				} break;
				case PLATFORM_FUNC_BULLETIN_BOARD: {            // 提示窗口信息
				} break;
				case PLATFORM_FUNC_SHOW_HTML: {                 // 显示html信息
					// Argument types differ by slot: slot 0 is a string, slot 1 a double, and
					// slots 2 and 3 floats.
					this._gameSystem.onShowHtmlPanel(msgParams.getString(0), msgParams.getDouble(1), msgParams.getFloat(2), msgParams.getFloat(3));
				} break;
				case PLATFORM_FUNC_UNENTHRAL_SHOW:{
					// Only slot 1 is read; slot 0 is ignored.
					this._platForm.showPreventAddictionView(msgParams.getString(1));
				} break;
				case PLATFORM_FUNC_AGEAPPROPRIATEIMAGE_SHOW:{
					this._platForm.showAgeAppropriateImage();
				} break;
				case PLATFORM_FUNC_AGEAPPROPRIATEIMAGE_DELETE:{
					this._platForm.deleteAgeAppropriateImage();
				} break;
				case PLATFORM_FUNC_CONSUME_HUAWEI_POINT:{
					this._platForm.onConsumeHuaWeiPoint(msgParams.getString(0));
				} break;
				case PLATFORM_FUNC_SUBMIT_DELETE_ACCOUNT_ORDER:{
					// This case and the next two hand the whole decoded list to the module, which
					// reads its own slots.
					this._platForm.submitDeleteAccountOrder(msgParams);
				} break;
				case PLATFORM_FUNC_QUERY_DELETE_ACCOUNT_ORDER:{
					this._platForm.queryDeleteAccountOrder(msgParams);
				} break;
				case PLATFORM_FUNC_CHECK_ACCOUNT_INFO:{
					this._platForm.checkAccountInfo(msgParams);
				} break;
				default: {
				} break;
			}
		} catch (NullPointerException e) {
			LOGGER.error(e, "dispatchJNIAsynchronousCall error.");
		}
	}
	
	/** 同步调用分发 */
	private CVarList dispatchJNISynchronousCall(CProjectInvokeMessage msgID, CVarList msgParams) {
		// The empty list is returned for cases that produce no value, such as START_CHECK_MEMORY.
		// It is also returned for ids with no case, such as GET_VOICE_LOGIN_USER.
		CVarList varList = new CVarList();
		try {
			switch (msgID) {
				case PLATFORM_SYNC_CALL_GET_APP_VER: {				// 获取版本号
					// The module's own list replaces the default and is what
					// receiveSynchronousCall encodes for the native caller.
					varList = this._gameSystem.invokeRequestAppVersion();
				} break;
				case PLATFORM_SYNC_CALL_GET_WRITABLE_PATH: {		// 获取可写的路径
					varList = this._gameSystem.invokeRequestAppDataPath();
				} break;
				case PLATFORM_SYNC_CALL_GET_BATTERY_LEVEL: {		// 电池电量
					varList = this._gameSystem.invokeRequestBattery();
				} break;
				case PLATFORM_SYNC_CALL_IS_IN_THIS_ROOM: {			// 是否在该房间
				} break;
				case PLATFORM_SYNC_CALL_ANDROID_ENUMPROCESSES:{		// Android进程枚举
					varList = this._gameSystem.invokeCheckRunningIllegalApp();
				} break;
				case PLATFORM_SYNC_CALL_START_CHECK_MEMORY:{		// Android or IOS开始检测内存
					// Runs only for its side effect, so the caller gets the empty default list.
					this._gameSystem.invokeStartMemoryCheck();
				} break;
				case PLATFORM_SYNC_CALL_UPLOAD_DUMP_LOG_FILE:{     // Dump日志文件上传
                    // Slots 0 and 1 hold two strings for the dump upload, and the reply is the
                    // empty default list.
                    this._gameSystem.invokeUploadDumpLogFile(msgParams.getString(0), msgParams.getString(1));
				} break;
				case PLATFORM_SYNC_CALL_ANDROID_CHECK_USER_CENTER:{ // Android检测用户中心是否可用
					varList = this._gameSystem.invokeGameUserCenterIsEnabled();
				} break;
				default: {
				} break;
			}
		} catch (NullPointerException e) {
		}
		// A missing module raises a NullPointerException that is swallowed without logging, so the
		// caller gets whatever varList held at that point, usually the empty default.
		return varList;
	}
}
