/*
 * Keeps process-wide static platform state: the base Context, the game activity, the debug and SDK
 * flags, and one shared LogConfig. getMeta reads the app's manifest meta-data through the Context
 * stored by Init, so Init must run before getMeta, getPackageName or getIsLoginByPlatForm.
 * getIsLoginByPlatForm builds on getMeta's channel-name fallback to decide whether login goes
 * through a channel platform.
 */
package com.sdk.define;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.gl2jni.GL2JNIActivity;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

public  class PlatFromDefine 
{
	public static final String ANDROID_SO_TAG_FILE = "so.tmp";
	
	private final static Logger LOGGER = LoggerFactory.getLogger(PlatFromDefine.class);
	
	/**
	 * Everything here that needs a Context reads this stored one. Until Init runs, getContext
	 * returns null, and getPackageName throws a NullPointerException.
	 */
	public static void Init(Context context)
	{	
		_gameBaseContext = context;
	}
	
	public static Context getContext() {
		return _gameBaseContext;
	}
	
	public static GL2JNIActivity getmGameActivity() {
		return _gameActivity;
	}
	public static void setmGameActivity(GL2JNIActivity mGameActivity) {
		PlatFromDefine._gameActivity = mGameActivity;
	}
	
	public static String getPackageName()
	{
		return getContext().getApplicationInfo().packageName;
	};
	

	/**
	 * The result is true only for a non-empty channel name other than "official". getMeta already
	 * returns "official" for a missing or empty name. The null check covers the case where the
	 * package lookup threw and getMeta returned null.
	 */
	public static boolean getIsLoginByPlatForm()
	{
		boolean bIsLoginByPlatForm = false;
		String mChannelName = getMeta(MetaDefine.SNAIL_CHANNEL_NAME);
		if(mChannelName != null && !mChannelName.isEmpty() && !mChannelName.equals("official")) {
			bIsLoginByPlatForm = true;
		}
		return bIsLoginByPlatForm;
	}
	public String get_packageName() {
		return _packageName;
	}
	public static LogConfig getLogConfig() {
		return _logConfig;
	}
	public static boolean getPlatformIsdebug() {
		return _platformIsdebug;
	}
	public static void setPlatformIsdebug(boolean mPlatformIsDebug) {
		_platformIsdebug = mPlatformIsDebug;
	}
	public static boolean is_suBaoSDKIsOpend() {
		return _suBaoSDKIsOpend;
	}
	public static void set_suBaoSDKIsOpend(boolean _suBaoSDKIsOpend) {
		PlatFromDefine._suBaoSDKIsOpend = _suBaoSDKIsOpend;
	}
	
	
	/**
	 * Looks up the manifest meta-data entry whose key is the enum constant's name. The three id
	 * keys are read as ints and turned into strings, so a missing id gives "0". The user-center
	 * key is read as a boolean and comes back as "true" or "false", with "false" when it is
	 * missing. All other keys are read as strings and may be null.
	 */
	public static String getMeta(MetaDefine metaDefine)
	{
		String value = null;
		try
		{
			Context context = getContext();
			if(context != null)
			{
				ApplicationInfo appInfo 
						= context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				
				 if(appInfo != null && appInfo.metaData != null){
				
					 if(metaDefine == MetaDefine.SNAIL_GAME_ID
							 	|| metaDefine == MetaDefine.SNAIL_CHANNEL_ID
							 	|| metaDefine == MetaDefine.media_id)
					 {
						 value = String.valueOf(appInfo.metaData.getInt(metaDefine.name()));
					 }
					 else if(metaDefine == MetaDefine.IS_SHOW_USERCENTER_FORM_GAME)
					 {
						 value = String.valueOf(appInfo.metaData.getBoolean(metaDefine.name()));
					 }
					 else
					 {
						 value = appInfo.metaData.getString(metaDefine.name());
					 }
						
				 }
			}
			 // This fallback also applies when no Context is set yet. It is skipped if the lookup
			 // throws, and then null is returned.
			 if(metaDefine == MetaDefine.SNAIL_CHANNEL_NAME && (value == null || value.isEmpty() ) )
				 value = "official";
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			LOGGER.error(e,"getMeta error.");
		}
		
		return value;
	}
	
	private static Context _gameBaseContext = null;
	private static GL2JNIActivity _gameActivity = null;
	private static String _packageName = null;
	/**
	 * The only LogConfig instance. getLogConfig hands it to callers, so any setter change is seen
	 * by every later upload.
	 */
	private static LogConfig _logConfig = new LogConfig();
	
	
	/**
	 * Debug starts as true until setPlatformIsdebug changes it.
	 */
	private static boolean _platformIsdebug = true;
	private static boolean _suBaoSDKIsOpend = false;
}
