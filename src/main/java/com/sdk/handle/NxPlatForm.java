/*
 * Connects the game's native layer to the AnySDK channel SDK. Calls from the game arrive through
 * the IPlatForm methods and become SDK requests. Each SDK callback is packed into a CVarList and
 * sent back through NxJNIManager.CallCProject under a callback id. onPlatFormInit must run first:
 * it stores the activity the age-image methods need, loads the game id used by the role-deletion
 * requests, and on one channel registers extra listeners. Login, role, switch-account and logout
 * only reach the SDK when PlatFromDefine reports platform login; otherwise login succeeds at once
 * with the given account. Order and pay calls reshape their arguments per channel name before the
 * SDK sees them.
 */
package com.sdk.handle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sdk.define.GameLoginType;
import com.sdk.define.HuaWeiMsgCodeDefine;
import com.sdk.define.MetaDefine;
import com.sdk.define.PlatFromDefine;
import com.sdk.define.PlatformLoginResult;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.NxJNIManager;
import com.sdk.modules.IPlatForm;
import com.sdk.utils.CVarList;
import com.sdk.utils.IniReader;
import com.sdk.utils.SDCardScanner;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.mobilesdk.collect.action.ActionLog;
import com.snail.role.SnailRoleManager;
import com.tortetro.anysdklib.base.AnySDK;
import com.tortetro.anysdklib.base.AnySDKListener;
import com.tortetro.anysdklib.callback.CreateOrderCallback;
import com.tortetro.anysdklib.callback.InitCallback;
import com.tortetro.anysdklib.callback.LoginCallback;
import com.tortetro.anysdklib.callback.LogoutCallback;
import com.tortetro.anysdklib.callback.PayCallback;
import com.tortetro.anysdklib.params.AnySDKCallbackParam;
import com.tortetro.anysdklib.params.CreateOrderCallbackParam;
import com.tortetro.anysdklib.params.CreateOrderParam;
import com.tortetro.anysdklib.params.CreateRoleParam;
import com.tortetro.anysdklib.params.FailedOrCancelParam;
import com.tortetro.anysdklib.params.InitCallbackParam;
import com.tortetro.anysdklib.params.LoginSuccessParam;
import com.tortetro.anysdklib.params.LogoutSuccessParam;
import com.tortetro.anysdklib.params.PayParam;
import com.tortetro.anysdklib.params.PaySuccessParam;
import com.tortetro.anysdklib.params.SubmitLoginInfoParam;
import com.tortetro.anysdklib.util.AnySDKUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NxPlatForm implements IPlatForm {
	private static final Logger LOGGER = LoggerFactory.getLogger(NxPlatForm.class);
	private NxJNIManager _jni;
	private Activity _mainActivity;
	private static boolean mDebugMode;
	/**
	 * Static, so it is shared by every instance. onPlatFormInit replaces this default with the
	 * SNAIL_GAME_ID metadata value, and the delete, query and check account calls send whatever
	 * value is held when they run.
	 */
	private static String strGameID = "59";
	int isAdult = HuaWeiMsgCodeDefine.HUAWEI_ISADULT_FALSE;
	public NxPlatForm() {
		// Every callback below reports to the native side through this one manager instance,
		// fetched once here.
		_jni = NxJNIManager.getInstance();
	}
	@Override
	public void onEnterPlatFormUserCenter() {
		AnySDK.enterUserCenter();
	}

	@Override
	public void onPlatFormInit(Activity tActivity) {
		// Kept for runOnUiThread in showAgeAppropriateImage and deleteAgeAppropriateImage, so
		// those calls need this method to have run first.
		_mainActivity = tActivity;
		if (PlatFromDefine.getIsLoginByPlatForm()) {
			// The init callback is registered only under platform login. A channel-side logout
			// then reports resume followed by logout with an empty list, the same pair and order
			// that onLogoutPlatForm sends on success.
			AnySDK.init(tActivity, new InitCallback() {
				@Override
				public void onChannelAccountLogout(InitCallbackParam param) {
					LOGGER.debug("登出成功回调");
					CVarList tParams = new CVarList();
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_GAME_RESUME, tParams);
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_LOGOUT,
							tParams);
				}
			});

		}

		// These listeners are registered whatever the platform-login flag says, but only when the
		// SDK reports this channel name.
		if ("android_huawei".equals(AnySDKUtil.getChannelName())) {
			AnySDKHuaweiRegisterListener();
		}
		
		mDebugMode = AnySDKUtil.isDebugMode();
		// Overwrites the static default, so later role-deletion requests use the id from the app
		// metadata.
		strGameID = AnySDKUtil.getMetaData("SNAIL_GAME_ID", String.class);
		// 测试模式下设置为沙盒模式
		if (mDebugMode) {
			// Sandbox mode is only ever switched on here, never off, and only when the SDK reports
			// debug mode.
			SnailRoleManager.setSandBox(true);
		}
	}

	@Override
	public void onLoginPlatForm(String account, String str2, String str3, String str4) {
		// Bars are hidden before the login flow starts. The three extra string arguments are not
		// read.
		hideNavBar();
		doLogin(account);
	}

	/***
	 * 隐藏顶部栏 隐藏底部导航栏 实现全屏显示 ,隐藏导航栏 API 大于或等于LEVEL 19时才有效果
	 */
	private void hideNavBar() {
		View decorView = PlatFromDefine.getmGameActivity().getWindow().getDecorView();
		// The immersive flags need API 19, so on older devices the window is left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOption);
		}
	}

	private void doLogin(String account) {
		if (PlatFromDefine.getIsLoginByPlatForm()) {
			LOGGER.debug("平台登录");
			AnySDK.login(new LoginCallback() {
				@Override
				public void onLoginSuccess(LoginSuccessParam param) {
					LOGGER.debug("登陆成功回调");		

					CVarList tParams = new CVarList();
					// The native side reads five slots in this order: status ordinal, user id,
					// token, login string, login type ordinal. The non-platform branch below keeps
					// the same layout.
					tParams.addInt(PlatformLoginResult.SNAIL_LOGIN_STATUS_SUCCESS.ordinal());
					tParams.addString(param.userId());
					tParams.addString(param.token());
					tParams.addString(param.loginString());
					// A null or empty login string selects the password type; otherwise the
					// login-string type is sent. For example, loginString "" gives
					// LOGIN_BY_PASSWORD in the last slot.
					if(TextUtils.isEmpty(param.loginString())){
						tParams.addInt(GameLoginType.LOGIN_BY_PASSWORD.ordinal());
					}else {
						tParams.addInt(GameLoginType.LOGIN_BY_LOGINSTRING.ordinal());
					}
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_LOGIN, tParams);
					LOGGER.debug("平台登录userId:" + param.userId() + "token:***" + "loginString:***");
				}

				// Failure and cancel are only logged, so the native side receives no login
				// callback in those cases.
				@Override
				public void onLoginFail(FailedOrCancelParam param) {
					LOGGER.debug("登陆失败回调");
				}

				@Override
				public void onLoginCancel(FailedOrCancelParam param) {
					LOGGER.debug("登陆取消回调");
				}
			});
		} else {
			// 非平台登录，直接以传入的账号登录成功
			CVarList tParams = new CVarList();
			tParams.addInt(PlatformLoginResult.SNAIL_LOGIN_STATUS_SUCCESS.ordinal());
			tParams.addString(account);
			tParams.addString("");
			tParams.addString("");
			tParams.addInt(GameLoginType.LOGIN_BY_PASSWORD.ordinal());
			_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_LOGIN, tParams);
		}
	}

	@Override
	public void onCreateRole(String roleId, String roleName, String serverId, String serverName) {
		LOGGER.debug("创建角色");
		LOGGER.debug("onCreateRole== roleId"+roleId);
		LOGGER.debug("onCreateRole== roleName"+roleName);
		LOGGER.debug("onCreateRole== serverId"+serverId);
		LOGGER.debug("onCreateRole== serverName"+serverName);
		// Without platform login, role creation is only logged.
		if (PlatFromDefine.getIsLoginByPlatForm()) {
			CreateRoleParam param = new CreateRoleParam();
			param.roleName(roleName).roleId(roleId).serverId(serverId).serverName(serverName);
			AnySDK.createRole(param);
		}
	}

	@Override
	public void onSwitchAccount() {
		if (PlatFromDefine.getIsLoginByPlatForm()) {
			AnySDK.switchAccount();
		}
	}

	@Override
	public void onLogoutPlatForm() {
		LOGGER.debug("平台登出");
		if (PlatFromDefine.getIsLoginByPlatForm()) {
			AnySDK.logout(new LogoutCallback() {

				@Override
				public void onLogoutSuccess(LogoutSuccessParam param) {
					LOGGER.debug("登出成功回调");
					CVarList tParams = new CVarList();
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_GAME_RESUME, tParams);
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_LOGOUT, tParams);
				}

				@Override
				public void onLogoutFailed(FailedOrCancelParam param) {
					LOGGER.debug("登出失败回调");
				}
			});
		} 
	}

	@Override
	public void onLogoutPlatForm(int iByType) {
		// iByType is not read, so every logout type takes the same path.
		onLogoutPlatForm();
		
	}

	@Override
	public void onCreateOrderWithPlatForm(String strGameID, String strServerID, String strAccount, String strProductId,
			String strProductName) {
		LOGGER.debug("创建订单strGameID " + strGameID + " strServerID " + strServerID + " strAccount " + strAccount
				+ " strProductId " + strProductId + " strProductName " + strProductName);
		
		CreateOrderParam param = new CreateOrderParam();
		// Only the account, server and product id reach the order. The game id parameter shadows
		// the static field and, like the product name, is only logged.
		param.accountId(strAccount).serverId(strServerID).param("strProductId", strProductId);

		AnySDK.createOrder(param, new CreateOrderCallback() {

			@Override
			public void onCreateOrder(CreateOrderCallbackParam param) {
				
				String tOrder = param.orderNumber();
				// The channel name decides which payload shape is sent back, and which callback
				// receives it.
				String tChannelName = AnySDKUtil.getChannelName();
				LOGGER.debug("tOrder=" + tOrder + ",tChannelName=" + tChannelName + "extra=" + param.extra());

				CVarList tParams = new CVarList();
				if (tChannelName.equals("android_vivo")) {
					tParams.addString(tOrder);
					// Each of these channels adds its own fixed integer after the order number;
					// the native side receives the tag as is.
					tParams.addInt(1);
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER, tParams);
				} else if (tChannelName.equals("android_uc")) {
					tParams.addString(tOrder);
					tParams.addInt(7);
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER, tParams);
				} else if (tChannelName.equals("android_meizu")) {
					// The order number is split on '|'. Fields 0 and 1 come first, then two empty
					// strings, then field 2, field 3 parsed as an int, then field 4. For example
					// "a|b|c|9|e" sends a, b, "", "", c, 9, e to the separate trace-order callback
					// for this channel.
					String strOrder[] = tOrder.split("\\|");
					if (strOrder != null && strOrder.length > 0) {
						tParams.addString(strOrder[0]);
						tParams.addString(strOrder[1]);
						tParams.addString("");
						tParams.addString("");
						tParams.addString(strOrder[2]);
						tParams.addInt(Integer.valueOf(strOrder[3]));
						tParams.addString(strOrder[4]);
						_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER_MEIZU, tParams);
					} else {
						LOGGER.debug("meizu create order failed");
					}
				} else if (tChannelName.equals("android_tt")) {
					tParams.addString(tOrder);
					tParams.addInt(5);
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER, tParams);
				} else if (tChannelName.equals("android_dangle")) {
					tParams.addString(tOrder);
					tParams.addInt(6);
					// Only this channel adds the SDK's extra string as a third slot.
					tParams.addString(param.extra());
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER, tParams);
				} else {
					// Any other channel sends the order number alone.
					tParams.addString(tOrder);
					_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER, tParams);
				}

			}

			@Override
			public void onCreateOrderFailed(FailedOrCancelParam param) {
				// A failed order is only logged; the native side gets no trace-order callback.
				LOGGER.debug("onCreateOrderFailed " + param.msg());
			}
		});
	}

	@Override
	public void onPayWithPlatForm(String serial, String productId, int amount, int price, String productName,
			String desc, String strAccount, String fontURL, String backURL, String token,
			String channelOrder, String signature, String userId) {
		Log.d("订单支付", "  serial=" + serial + "  productId=" + productId + "  amount=" + amount
				+ "  price=" + price + "  productName=" + productName + "  desc=" + desc + "  strAccount="
				+ strAccount + "  fontURL=" + fontURL + "  backURL= " + backURL + "  token=***"
				+ "  channelOrder=" + channelOrder + "  signature=" + signature);
		PayParam param = new PayParam();
		// These base fields are set for every channel. The switch below then overwrites or adds
		// fields, reusing the signature and channelOrder arguments differently per channel.
		param.amount(amount).userId(userId).backURL(backURL).orderNumber(serial).price(price)
				.productName(productName).token(token).desc(productName);
		String channelName = AnySDKUtil.getChannelName();
		switch (channelName) {
		case "android_meizu":
			// Here signature carries two comma-separated values. For example "s,p" sets signature
			// "s" and product id "p". The product name is replaced by productId, and channelOrder
			// is sent as the createTime parameter.
			String[] extraValues = signature.split(",");
			param.signature(extraValues[0]);
			param.productId(extraValues[1]);
			param.productName(productId);
			param.param("createTime", channelOrder);
			break;
		case "android_dangle":
			// For this channel the channelOrder argument is sent as the signature.
			param.signature(channelOrder);
			param.productId(productId);
			break;
		case "android_tt":
			param.channelOrder(channelOrder);
			break;
		case "android_uc":
			// channelOrder becomes the signature and the signature argument moves to extra.
			param.signature(channelOrder);
			param.extra(signature);
			break;
		case "android_360":
			// The account replaces the user id, and the original userId moves to extra.
			param.userId(strAccount);
			param.productId(productId);
			param.extra(userId);
			break;
		default:
			// Every other channel sends channelOrder as extra along with the product id.
			param.extra(channelOrder);
			param.productId(productId);
			break;
		}

		// Each outcome reports a single int to the same pay callback: 0 for success, 1 for
		// failure, 2 for cancel.
		AnySDK.pay(param, new PayCallback() {

			@Override
			public void onPayCancel(FailedOrCancelParam param) {
				LOGGER.debug("支付取消的回调");
				CVarList tParams = new CVarList();
				tParams.addInt(2);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_PAY, tParams);
			}

			@Override
			public void onPaySuccess(PaySuccessParam param) {
				LOGGER.debug("支付成功的回调");
				CVarList tParams = new CVarList();
				tParams.addInt(0);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_PAY, tParams);

			}

			@Override
			public void onPayFailed(FailedOrCancelParam param) {
				LOGGER.debug("支付失败的回调");
				CVarList tParams = new CVarList();
				tParams.addInt(1);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_PAY, tParams);
			}
		});
	}
	

	// 从ini配置文件中读对应的支付参数
	private String readPayIni(String key) {
		// The channel metadata names the ini section to read. An empty key, a missing
		// platform_info.ini in the disk directory, or an IOException all return "".
		String channel = PlatFromDefine.getMeta(MetaDefine.SNAIL_CHANNEL_NAME);
		if (!key.isEmpty()) {
			String path = SDCardScanner.getDiskDir() + "platform_info.ini";
			if ((new File(path)).exists()) {
				try {
					IniReader read = new IniReader(PlatFromDefine.getmGameActivity(), path, false);
					return read.getValue(channel, key);
				} catch (IOException e) {
					LOGGER.error(e, "readPayIni->error");
				}
			}
		}

		return "";
	}

	@Override
	public void onShowUrl(String str) {
		// The URL is handed to whichever activity handles ACTION_VIEW for it, started from the
		// game activity held by PlatFromDefine.
		Uri uri = Uri.parse(str);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		PlatFromDefine.getmGameActivity().startActivity(intent);
		Log.d("appstore", "url==" + str);
	}

	@Override
	public void showPreventAddictionView(String strAccount) {
		// Only logs the account; no view is shown here.
		Log.d("防沉迷", "account:" + strAccount);
	}

	@Override
	public void showAgeAppropriateImage() {
		Log.d("适龄图标", "showAgeAppropriateImage");
		// The SDK call is posted to the UI thread of the activity stored by onPlatFormInit.
		this._mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AnySDK.call("showAppropriateImage");
			}
		});

	}

	@Override
	public void deleteAgeAppropriateImage() {
		Log.d("适龄图标", "deleteAgeAppropriateImage");
		this._mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AnySDK.call("deleteAppropriateImage");
			}
		});
	}

	@Override
	public void submitLoginRoleInfo(int nRoleLevel, String strRoleName, String strRoleId, String strServerID,
			String strServerName, String strAccountID) {

		Log.d("submitLoginRoleInfo", "nRoleLevel = " + nRoleLevel + "strRoleName = " + strRoleName + "strRoleId = "
				+ strRoleId + "strServerID = " + strServerID + "strServerName = " + strServerName + "strAccountID = "
				+ strAccountID);
		// The role level is sent as its decimal string, for example 12 becomes "12".
		SubmitLoginInfoParam param = new SubmitLoginInfoParam().roleLevel(String.valueOf(nRoleLevel))
				.roleName(strRoleName).roleId(strRoleId).serverId(strServerID).serverName(strServerName)
				.accountId(strAccountID);
		String tChannelName = AnySDKUtil.getChannelName();
		// One channel gets the account id in the roleId slot; the default branch sets the same
		// role id the builder already set.
		switch (tChannelName) {
		case "android_tt":
			param.roleId(strAccountID);
			break;
		default:
			param.roleId(strRoleId);
			break;
		}
		AnySDK.submitLoginInfo(param);
		Log.d("submitLoginRoleInfo", "after submitLoginRoleInfo");
		// Recorded only after the login info has been handed to the SDK.
		ActionLog.enterGame();
	}

	/**
	 * No-op here, like the Facebook and account-active-id methods below: callers get neither an
	 * effect nor a callback.
	 */
	@Override
	public void onShowAchievement() {

	}

	@Override
	public void onInviteByFB(String strOpenID, String strAppName) {
	}

	@Override
	public void onPraiseByFB(String strUrl) {
	}

	@Override
	public void onShareByFB(String strTitle, String strDescription, String strUrl, String strImageUrl) {
	}

	@Override
	public void OnSetAccountActiveId(int nAccountID, String strGameId) {
	}

	// 华为渠道监听支付结果及消耗华为币
	private void AnySDKHuaweiRegisterListener() {
		LOGGER.debug("AnySDKHuaweiRegisterListener start");
		// The deliver callback sends serial id, purchase token, product id and the integer
		// accountFlag in that order. The native side uses it to grant purchased items.
		AnySDK.registerListener(HuaWeiMsgCodeDefine.HUAWEI_MSG_CODE_DELIVER, new AnySDKListener() {
			public void onCallback(AnySDKCallbackParam param) {
				String serialId = (String) param.param("serialId");
				String purchaseToken = (String) param.param("purchaseToken");
				String productId = (String) param.param("productId");
				int accountFlag = (Integer) param.param("accountFlag");
				LOGGER.debug("HUAWEI_MSG_CODE_DELIVER serialId=" + serialId + ",purchaseToken=" + purchaseToken
						+ ",productId=" + productId + ",accountFlag=" + accountFlag);
				CVarList tParams = new CVarList();
				tParams.addString(serialId);
				tParams.addString(purchaseToken);
				tParams.addString(productId);
				tParams.addInt(accountFlag);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_HUAWEI_PRODUCT_DELIVER, tParams);
			}
		});
		// The consume success and consume failure callbacks share a leading flag: 1 with the token
		// on success, or 0 with the token and the SDK return code on failure.
		AnySDK.registerListener(HuaWeiMsgCodeDefine.HUAWEI_MSG_CODE_CONSUME_POINT_SUCCESS, new AnySDKListener() {
			public void onCallback(AnySDKCallbackParam param) {
				String purchaseToken = (String) param.param("purchaseToken");
				LOGGER.debug("HUAWEI_MSG_CODE_CONSUME_POINT_SUCCESS purchaseToken=" + purchaseToken);
				CVarList tParams = new CVarList();
				tParams.addInt(1);
				tParams.addString(purchaseToken);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_HUAWEI_CONSUME_POINT_SUCCESS, tParams);
			}
		});
		AnySDK.registerListener(HuaWeiMsgCodeDefine.HUAWEI_MSG_CODE_CONSUME_POINT_FAILED, new AnySDKListener() {
			public void onCallback(AnySDKCallbackParam param) {
				String purchaseToken = (String) param.param("purchaseToken");
				int returnCode = (Integer) param.param("returnCode");
				LOGGER.debug("HUAWEI_MSG_CODE_CONSUME_POINT_FAILED purchaseToken=" + purchaseToken + ",returnCode="
						+ returnCode);
				CVarList tParams = new CVarList();
				tParams.addInt(0);
				tParams.addString(purchaseToken);
				tParams.addInt(returnCode);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_HUAWEI_CONSUME_POINT_FAILED, tParams);
			}
		});
		// 在线时长检查，触发后登出
		AnySDK.registerListener(HuaWeiMsgCodeDefine.HUAWEI_MSG_CODE_ONLINE_TIME_CHECK, new AnySDKListener() {
			public void onCallback(AnySDKCallbackParam param) {
				// Reuses the normal logout path, which acts only under platform login and reports
				// resume and logout on success.
				onLogoutPlatForm();
			}
		});
		// 未成年用户禁止充值
		AnySDK.registerListener(HuaWeiMsgCodeDefine.HUAWEI_MSG_CODE_CANT_CREATE_ORDER_BY_ADULT_FALSE, new AnySDKListener() {
			public void onCallback(AnySDKCallbackParam param) {
				LOGGER.debug("HUAWEI_MSG_CODE_CANT_CREATE_ORDER_BY_ADULT_FALSE");
				CVarList tParams = new CVarList();
				// An empty list is sent; the callback id alone carries the meaning.
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_HUAWEI_CANT_CREATE_ORDER_BY_ADULT_FALSE,
						tParams);
			}
		});
		LOGGER.debug("AnySDKHuaweiRegisterListener end");
	}

	@Override
	public void onConsumeHuaWeiPoint(String purchaseToken) {
		LOGGER.debug("ConsumeHuaWeiPoint, purchaseToken:" + purchaseToken);
		// An empty token returns without calling the SDK.
		if (purchaseToken.isEmpty())
			return;
		AnySDK.call("ConsumeHuaWeiPoint", purchaseToken);
	}

	@Override
	public void submitDeleteAccountOrder(CVarList params) {
		// Input layout: role, account and server id, optionally followed by identity at index 3
		// and real name at index 4. A size above 3 reads both, and they stay "" otherwise.
		String role = params.getString(0);
		String account = params.getString(1);
		String serverId = params.getString(2);

		String realName = "";
		String identity = "";
		if (params.size() > 3) {
			identity = params.getString(3);
			realName = params.getString(4);
		}
		final Activity activity = PlatFromDefine.getmGameActivity();
		LOGGER.debug("submitDeleteAccountOrder, role: " + role + "account: " + account + "serverId: " + serverId
				+ "realName: " + realName + "identity: " + identity + "_mainActivity: " + activity);

		// The literal "1" and "2" arguments are passed through unchanged to SnailRoleManager.
		SnailRoleManager.saveRole(activity, strGameID, "1", role, account, "2", serverId, realName, identity,
				new SnailRoleManager.Callback() {

					@Override
					public void onCallback(boolean ok, String resultContent, String extra) {
						CVarList params = new CVarList();
						// Result layout: [1] when msgcode is 1, otherwise [0, message]. For
						// example msgcode 0 with message "x" sends [0, "x"] and also shows a toast
						// with "x".
						if (ok) {
							// 请求成功
							try {
								JSONObject jToken = new JSONObject(resultContent);
								int msgCode = jToken.getInt("msgcode");
								String message = jToken.getString("message");
								if (msgCode != 1) {
									// 申请失败
									params.addInt(0);
									params.addString(message);
									LOGGER.error("submitDeleteAccountOrder Failed: " + message);
									Toast.makeText(activity, "申请失败:" + message, Toast.LENGTH_LONG).show();
								} else {
									params.addInt(1);
									LOGGER.info("submit order OK");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								params.addInt(0);
								params.addString("其他异常");
								LOGGER.error("submitDeleteAccountOrder Failed: 其他异常");
							}
						} else {
							params.addInt(0);
							params.addString("请求未成功");
							LOGGER.error("submitDeleteAccountOrder Failed: 请求未成功");
						}
						_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_SUBMIT_DELETE_ACCOUNT_ORDER_RESULT,
								params);
					}

				});
	}

	@Override
	public void queryDeleteAccountOrder(CVarList params) {
		String account = params.getString(0);
		String serverId = params.getString(1);
		LOGGER.debug("queryDeleteAccountOrder, account: " + account + "serverId: " + serverId);
		// The game id is the static value loaded at init. The callback sends [1, count] on success
		// and [0, message] on any failure.
		SnailRoleManager.queryRole(PlatFromDefine.getmGameActivity(), strGameID, account,
				serverId, new SnailRoleManager.Callback() {
					public void onCallback(boolean ok, String resultContent, String extra) {
						CVarList params = new CVarList();
						if (ok) {
							try {
								JSONObject jToken = new JSONObject(resultContent);
								int msgCode = jToken.getInt("msgcode");
								String message = jToken.getString("message");
								if (msgCode != 1) {
									// 查询失败
									params.addInt(0);
									params.addString(message);

									LOGGER.error("queryDeleteAccountOrder Failed: " + message);
								} else {
									// count is read only on success. Its absence lands in the JSON
									// catch and is reported as a failure.
									int count = jToken.getInt("count");
									params.addInt(1);
									params.addInt(count);
									LOGGER.info("query order OK");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								params.addInt(0);
								params.addString("其他异常");

								LOGGER.error("queryDeleteAccountOrder Failed: 其他异常");
							}
						} else {
							params.addInt(0);
							params.addString("请求未成功");

							LOGGER.error("queryDeleteAccountOrder Failed: 请求未成功");
						}
						_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_QUERY_DELETE_ACCOUNT_ORDER_RESULT,
								params);
					}
				});
	}

	@Override
	public void checkAccountInfo(CVarList params) {
		// Input order is account, identity, real name, which differs from the order the values are
		// passed to SnailRoleManager below.
		String account = params.getString(0);
		String identity = params.getString(1);
		String realName = params.getString(2);

		LOGGER.debug("submitDeleteAccountOrder, account: " + account + "realName: " + realName + "identity: "
				+ identity);
		
		SnailRoleManager.checkAccountInfo(PlatFromDefine.getmGameActivity(), identity, account, realName,
				new SnailRoleManager.Callback() {
					public void onCallback(boolean ok, String resultContent, String extra) {
						CVarList param = new CVarList();
						// Same result shape as the delete-order submission: [1] on msgcode 1, and
						// [0, message] for a server failure, a parse failure or a failed request.
						// No toast is shown here.
						if (ok) {
							try {
								JSONObject jToken = new JSONObject(resultContent);
								int msgCode = jToken.getInt("msgcode");
								String message = jToken.getString("message");
								if (msgCode != 1) {
									// 校验失败
									param.addInt(0);
									param.addString(message);

									LOGGER.error("checkAccount Failed: " + message);
								} else {
									param.addInt(1);
									LOGGER.info("check account OK");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								param.addInt(0);
								param.addString("其他异常");

								LOGGER.error("checkAccount Failed: 其他异常");
							}
						} else {
							param.addInt(0);
							param.addString("请求未成功");

							LOGGER.error("checkAccount Failed: 请求未成功");
						}
						_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_CHECK_ACCOUNT_INFO_RESULT, param);
					}
				});
	}
}
