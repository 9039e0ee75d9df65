/*
 * Sends game analytics and crash-catcher setup from the game to the collection and AnySDK
 * libraries. onCollectInit and onInitExceptionCatcher both write to the CatcherInfo singleton, and
 * the crash catcher reads channel data through PlatFromDefine. That means PlatFromDefine must
 * already hold a Context and the game activity. The event methods turn integer type codes into
 * specific collection calls or named AnySDK calls, and they silently drop codes they don't
 * recognise.
 */
package com.sdk.handle;

import com.sdk.collect.DataCollect;
import com.sdk.define.MetaDefine;
import com.sdk.define.PlatFromDefine;
import com.sdk.modules.ICollect;
import com.sdk.utils.SDCardScanner;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.mobilesdk.collect.crash.CatcherInfo;
import com.snail.mobilesdk.collect.crash.CrashLog;
import com.tortetro.anysdklib.base.AnySDK;
import com.tortetro.anysdklib.params.AnySDKCallbackParam;
import com.tortetro.anysdklib.params.RoleLevelUpParam;

public class NxCollectHandler implements ICollect
{
	/**
	 * Role name and account go onto the shared crash-catcher info before data collection starts.
	 * Server and zone are joined with "*", so serverId 3 and zoneId 12 become "3*12".
	 */
	@Override
	public void onCollectInit(String appKey, String channel, String uid, String roleName,
			int level, int serverId, int zoneId, String url) 
	{
		CatcherInfo.getInstance().setRoleName(roleName);
		CatcherInfo.getInstance().setAccount(uid);	
		DataCollect.dataCollectionInit(appKey, channel, uid, roleName, serverId + "*" + zoneId);
	}
	
	/**
	 * The channel name falls back to "official", and the channel id is an int meta-data value sent
	 * as a string ("0" when absent). The disk directory string is joined straight onto
	 * "trace.log", so it needs a trailing separator to name a file inside it. The game id is fixed
	 * at "59".
	 */
	@Override
	public void onInitExceptionCatcher() 
	{
		String channelNo = PlatFromDefine.getMeta(MetaDefine.SNAIL_CHANNEL_NAME);
		String channelId = PlatFromDefine.getMeta(MetaDefine.SNAIL_CHANNEL_ID);
		
		CatcherInfo catcherInfo = CatcherInfo.getInstance();
		catcherInfo.setGameFilePath(SDCardScanner.getDiskDir()+"trace.log");//游戏路径
		
		catcherInfo.setChannelName(channelNo);
		catcherInfo.setChannelID(channelId);
		catcherInfo.setGameId("59");
		CrashLog.initExceptionCatcher(PlatFromDefine.getmGameActivity(), catcherInfo, false);
	}

	@Override
	public void onGameCollect(int type, long moduleId, String param, int id) 
	{
		// Only types 0 to 7 are reported, and other types are ignored. moduleId is narrowed from
		// long to int, which keeps only the low 32 bits: 4294967297L becomes 1.
		switch (type) 
		{
			case 0:
				// Login is always reported as a success here. Only the narrowed module id varies.
				DataCollect.collectLogin(true, (int) moduleId);
				break;
			case 1:
				DataCollect.collectLogout((int) moduleId);
				break;
			case 2:
				DataCollect.collectCreateRole((int) moduleId);
				break;
			case 3:
				DataCollect.collectOffLine((int) moduleId);
				break;
			case 4:
				// Resource loading is always reported with true, and moduleId, param and id are
				// not passed on.
				DataCollect.collectLoadResource(true);
				break;
			case 5:
				// The custom event id goes first, then the narrowed module id, then the caller's
				// param string.
				DataCollect.collectCustomEvent(id, (int) moduleId, param);
				break;
			case 6:
				DataCollect.collectLoginAgain(true);
				break;
			case 7:
				DataCollect.collectActivation();
				break;
			default:
				break;
		}
	}

	@Override
	public void onGameRoleCollect(int type, int value, String serverID, String serverName, String guildID, 
							String guildName, String roleID, String roleName) 
	{	
		// Type 0 sends a level-up with the role and server fields. Types 1 to 4 each send a named
		// AnySDK call carrying value under its own key (taskID, cost, rank, friends) plus the
		// server id and name. Any other type does nothing.
		switch (type) 
		{
				case 0:
					RoleLevelUpParam roleLevelUpParam =new RoleLevelUpParam();
					roleLevelUpParam.roleName(roleName)
					   .roleId(roleID)
					   .serverId(serverID)
					   .serverName(serverName);
					AnySDK.roleLevelUp(roleLevelUpParam);
	                break;
	            case 1:
	            	// A new param object is stored in the callbackParam field on each call. The
	            	// task name is always sent empty.
	            	callbackParam = new AnySDKCallbackParam();
	    			callbackParam.param("taskID", value);
	    			callbackParam.param("taskName", "");
	    			callbackParam.param("serverID", serverID);
	    			callbackParam.param("serverName", serverName);
	            	AnySDK.call("onRoleSubmitTask", callbackParam);
	                break;
	            case 2:
	            	callbackParam = new AnySDKCallbackParam();
	    			callbackParam.param("cost", value);
	    			callbackParam.param("serverID", serverID);
	    			callbackParam.param("serverName", serverName);
	            	AnySDK.call("onRoleCost", callbackParam);
	                break;
	            case 3:
	            	callbackParam = new AnySDKCallbackParam();
	    			callbackParam.param("rank", value);
	    			callbackParam.param("serverID", serverID);
	    			callbackParam.param("serverName", serverName);
	            	AnySDK.call("onRoleRank", callbackParam);
	                break;
	            case 4:
	            	callbackParam = new AnySDKCallbackParam();
	    			callbackParam.param("friends", value);
	    			callbackParam.param("serverID", serverID);
	    			callbackParam.param("serverName", serverName);
	            	AnySDK.call("onFriendNum", callbackParam);
	                break; 
	     }	
	}

	@Override
	public void onCustomADCollect(int adType, String adName) {
		// The ad type and name are passed on unchanged.
		DataCollect.AdEvent(adType,adName);
	}

	@Override
	public void onResumeADCollect(String resumeEvent, int iBizzType, int ibattlePoint) {
		// The business type and battle point are joined with "*", so 2 and 1500 become "2*1500".
		// onPauseADCollect builds the same string.
		DataCollect.AdResume(resumeEvent,iBizzType + "*" + ibattlePoint);
	}

	@Override
	public void onPauseADCollect(String pauseEvent, int iBizzType, int ibattlePoint) {
		DataCollect.AdPause(pauseEvent,iBizzType + "*" + ibattlePoint);
	}

	AnySDKCallbackParam callbackParam;
	private static final Logger LOGGER = LoggerFactory.getLogger(NxCollectHandler.class);
}
