/*
 * Answers platform requests from the native game layer. It replies either by pushing results back
 * through NxJNIManager.CallCProject with a callback code and a CVarList, or by returning a
 * CVarList from the invoke methods. Exit, update-check, web-page and process-scan actions use the
 * game activity stored in PlatFromDefine, and the user-center and exit choices rely on its
 * manifest meta-data. The upload settings come from the shared LogConfig.
 */
package com.sdk.handle;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;

import com.android.gl2jni.GL2JNIActivity;
import com.sdk.PerforCollect;
import com.sdk.define.MetaDefine;
import com.sdk.define.PlatFromDefine;
import com.sdk.define.ShowUsercenterFormGame;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.NxJNIManager;
import com.sdk.modules.IGameSystem;
import com.sdk.utils.CVarList;
import com.sdk.utils.SDCardScanner;
import com.sdk.utils.WebManager;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.mobilesdk.helper.AppInfo;
import com.snail.mobilesdk.helper.DeviceInfo;
import com.snail.mobilesdk.upgrade.CheckUpdateListener;
import com.snail.mobilesdk.upgrade.VersionUtil;
import com.tortetro.anysdklib.base.AnySDK;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NxGameSystem implements IGameSystem 
{
	public NxGameSystem()
	{
		// Caches the JNI manager singleton that every callback to the C side goes through.
		_jni = NxJNIManager.getInstance();
	}
	
	@Override
	public void onCheckAppUpdate(String url) 
	{
		// An empty url skips the version check and reports completion at once. A null url would
		// throw a NullPointerException here.
		if(url.equals(""))
		{
			_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_CHECKAPPUPDATE, null);
			return;
		}
		
		VersionUtil.checkNewVersion(PlatFromDefine.getmGameActivity(), url, 
		new CheckUpdateListener()
		{
			@Override
			public void onCheckFinished(String result)
			{
				// The C side gets the same callback with no data whether or not the check ran, and
				// the result string is not forwarded.
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_CHECKAPPUPDATE, null);
			}
			
		});
	}

	@Override
	public void onExitApp(int iExitType) 
	{
        // Type 0 exits hard: it writes a marker file, finishes the activity and kills the
        // process. Any other type goes through doExitGame.
        if (iExitType == 0)
        {
        	try
        	{
    			// Writes the marker file "so.tmp" under the disk directory with the content "TAG"
    			// before the process is killed.
    			String filePath = SDCardScanner.getDiskDir() + PlatFromDefine.ANDROID_SO_TAG_FILE;
    			FileWriter fw = new FileWriter(filePath);
    			fw.write("TAG");
    			fw.flush();
    			fw.close();
    		} 
        	catch (IOException e)
        	{
    			e.printStackTrace();
    		}
        	// The activity is finished before the process is killed. A null game activity here
        	// would throw before the kill.
        	GL2JNIActivity gameContext = PlatFromDefine.getmGameActivity();
			gameContext.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
        }
        else
        {
        	doExitGame();
        }
	}

	/**
	 * On platform-login channels the exit is handed to AnySDK. On the official channel a dialog
	 * the user cannot dismiss asks for confirmation: the positive button finishes the activity,
	 * and the negative button only closes the dialog.
	 */
	private void doExitGame() {
		final GL2JNIActivity gameContext = PlatFromDefine.getmGameActivity();
		if(PlatFromDefine.getIsLoginByPlatForm()){
			AnySDK.exitGame();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(gameContext);
			builder.setMessage("确定退出游戏").setCancelable(
					false).setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// 调用finish退出当前activity
							PlatFromDefine.getmGameActivity().finish();
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void onRequestDeviceInfo() 
	{
		// The C side receives these values in this order, so new fields belong at the end. Memory
		// and disk sizes are divided by 1024, and the channel name is always empty.
		CVarList param = new CVarList();
		param.addString(DeviceInfo.getOSVersion());  					//系统版本
		param.addString(DeviceInfo.getDeviceName()); 					//机型型号
		param.addString(AppInfo.getAppVersion());					//客户端版本
		param.addString("");											//渠道名
		param.addString(DeviceInfo.getUUID());  	 					//设备号 
		// The network type string is parsed as an int. A non-numeric value throws
		// NumberFormatException, which is not caught here, so no callback is sent.
		param.addInt( Integer.parseInt( DeviceInfo.getNetworkType()) );	//网络类型
		param.addLong(DeviceInfo.getTotalMemorySize()/1024); 			//总内存
		param.addLong(DeviceInfo.getAvailableMemorySize()/1024);		//可用内存
		StatFs disk = new StatFs(Environment.getDataDirectory().getPath());
		// Sizes are in KiB: a total of 68719476736 bytes is sent as 67108864.
		param.addLong(disk.getTotalBytes()/1024); 			//总空间
		param.addLong(disk.getAvailableBytes()/1024);		//总可用空间
		param.addString(DeviceInfo.getMacAddress());					//mac地址
		param.addInt(DeviceInfo.getCpuCores());								//CPU个数	
		
		_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_DEVICE_INFO, param);
	}
 	
	
	@Override
	public void onGameBulletinBoard(String param)
	{	
	}

	/**
	 * Gathers process names from the running app processes and up to 100 running services. The
	 * count is added first, so the reader knows how many strings follow. Duplicate names are kept.
	 * If anything throws, the list holds only 0 and the check passes.
	 */
	@Override
	public CVarList  invokeCheckRunningIllegalApp() {

		CVarList param = new CVarList();
		try {
			List<String> illegalAppList = new ArrayList<String>();

			ActivityManager am = (ActivityManager) PlatFromDefine.getmGameActivity().
					getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am
					.getRunningAppProcesses();

			if (appProcessInfoList != null) {
				for (int i = 0; i < appProcessInfoList.size(); i++) {
					illegalAppList.add(appProcessInfoList.get(i).processName);
				}
			}

			List<ActivityManager.RunningServiceInfo> appServiceInfoList = am
					.getRunningServices(100);

			if (appServiceInfoList != null) {
				for (int i = 0; i < appServiceInfoList.size(); i++) {
					illegalAppList.add(appServiceInfoList.get(i).process);
				}
			}

			// 返回验证结果
			param.addInt(illegalAppList.size());
			for (String name : illegalAppList) {
				param.addString(name);
			}
		} catch (Exception e) {
			// 获取验证进程不成功，still pass
			param.addInt( 0 );
			LOGGER.error(e, "invokeCheckRunningIllegalApp 获取验证进程失败");
		}

		return param;
	}

	@Override
	public CVarList invokeRequestAppVersion() {
		CVarList param = new CVarList();
		param.addString(AppInfo.getAppVersion());
		return param;
	}

	@Override
	public CVarList invokeRequestBattery() {
		CVarList param = new CVarList();
		param.addFloat(DeviceInfo.getBatteryTemp());
		return param;
	}

	@Override
	public CVarList invokeRequestAppDataPath() {
		CVarList param = new CVarList();
		param.addString(GL2JNIActivity.getSetUpPath());
		return param;
	}

	@Override
	public  CVarList invokeGameUserCenterIsEnabled() {
		CVarList param = new CVarList();
		String  mIsShowUserCenter = PlatFromDefine.getMeta(MetaDefine.IS_SHOW_USERCENTER_FORM_GAME);
		// getMeta returns "true" or "false" for this boolean key, so any other value selects the
		// hide ordinal. A null result, such as when no Context is set, would throw here.
		int iIsShowUserCenter = mIsShowUserCenter.equals("true")? ShowUsercenterFormGame.USER_CENTER_BTN_SHOW.ordinal() : ShowUsercenterFormGame.USER_CENTER_BTN_HIDE.ordinal() ;
		param.addInt(iIsShowUserCenter);
		return param;
	}
	@Override
	public void onShowHtmlPanel(String url,double fWidth,float x, float y) {

		// The width is truncated toward zero, so 320.9 becomes 320.
		WebManager.showWebPage(PlatFromDefine.getmGameActivity(), url, (int)fWidth, 0, 0, x, y);
	}


	@Override
	public void invokeStartMemoryCheck() {
		
	}

	@Override
	public void invokeUploadDumpLogFile(String url, String packageSysLog) {
		
	}
		

	@Override
	public void onUploadFile(String path,int count ,String type,String md5 ,String appName) {
		// The size limit, server and file address all come from the shared LogConfig, so setter
		// changes there apply to the next upload.
		PerforCollect.uploadPackageSysLog("0", PlatFromDefine.getLogConfig().getMaxFileSize() , path ,
				PlatFromDefine.getLogConfig().getGameLogServer(),appName,PlatFromDefine.getLogConfig().getGameLogFile());
	}

	// 谷歌push
	@Override
	public void onGooglePushRequest() {
		// 收集唯一设备号, google push上报最小集合
		CVarList param = new CVarList();
		param.addString(DeviceInfo.getMacAddress());						// 唯一设备号, 不变更的唯一标识
	}

	@Override
	public void onSetBrightness(float brightness) {
	}

	@Override
	public void onGameChangeSceneID(String param) {
	}

	private final static Logger LOGGER = LoggerFactory.getLogger(NxGameSystem.class);
	
	/**
	 * Set once in the constructor and used for every call back to the C side.
	 */
	private NxJNIManager _jni;
}
