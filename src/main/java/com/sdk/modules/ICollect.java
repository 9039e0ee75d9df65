package com.sdk.modules;

public interface ICollect {
    void onCollectInit(String gameId,String appKey,String serverId,String channelId,int FPS,int GameVersionCode,int allowNetworkChange,String account);
    void onGameCollect(int loadTime,long loadTimeUsed,String account,int ErrorCode);
    void onGameRoleCollect(int level,int loginTime,String serverName,String serverId,String characterId,String uid,String tag,String auid);
    void onPauseADCollect(String currentActivity,int IsValid,int IsWIFI);
    void onCustomADCollect(int Guide,String CurrentActivityMessage);
    void onResumeADCollect(String currentActivity,int IsValid,int IsWIFI);
    void onInitExceptionCatcher();

}
