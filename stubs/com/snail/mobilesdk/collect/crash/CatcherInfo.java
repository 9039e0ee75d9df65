package com.snail.mobilesdk.collect.crash;

/**
 * Small working replacement for the publisher's SDK (com.snail.mobilesdk), which can't be had here: what a crash report names.
 */
public class CatcherInfo {
    private static final CatcherInfo INSTANCE = new CatcherInfo();

    private String roleName;
    private String account;
    private String gameFilePath;
    private String channelName;
    private String channelID;
    private String gameId;

    public static CatcherInfo getInstance() {
        return INSTANCE;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGameFilePath(String gameFilePath) {
        this.gameFilePath = gameFilePath;
    }

    public String getGameFilePath() {
        return gameFilePath;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /** The report's head, a "key: value" line each. */
    @Override
    public String toString() {
        return "gameId: " + gameId + "\nchannelName: " + channelName + "\nchannelID: " + channelID
                + "\naccount: " + account + "\nroleName: " + roleName + "\ngameFilePath: " + gameFilePath + "\n";
    }
}
