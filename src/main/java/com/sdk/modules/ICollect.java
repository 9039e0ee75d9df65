/*
 * Declares the analytics collector callbacks: setup with app, channel, user, role and server
 * details, game and role events, pause, resume and custom AD events, and exception-catcher setup.
 */
package com.sdk.modules;

public interface ICollect {
    void onCollectInit(String appKey,String channel,String uid,String roleName,int level,int serverId,int zoneId,String url);
    void onGameCollect(int type,long moduleId,String param,int id);
    void onGameRoleCollect(int type,int value,String serverID,String serverName,String guildID,String guildName,String roleID,String roleName);
    void onPauseADCollect(String pauseEvent,int iBizzType,int ibattlePoint);
    void onCustomADCollect(int adType,String adName);
    void onResumeADCollect(String resumeEvent,int iBizzType,int ibattlePoint);
    void onInitExceptionCatcher();

}
