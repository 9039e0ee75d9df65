/*
 * Declares the game-system services the platform layer provides, such as device info, app exit,
 * scene changes, update checks, file upload, brightness, HTML panels and bulletins; each on method
 * returns nothing, while most invoke methods hand back their results in a CVarList.
 */
package com.sdk.modules;

import com.sdk.utils.CVarList;

public interface IGameSystem {
    void onRequestDeviceInfo();

    void onExitApp(int iExitType);

    void onGameChangeSceneID(String sceneID);

    void onGooglePushRequest();

    void onCheckAppUpdate(String url);

    void onUploadFile(String path, int count, String type, String md5, String appName);


    void onSetBrightness(float value);

    CVarList invokeRequestBattery();

    void invokeStartMemoryCheck();

    void invokeUploadDumpLogFile(String fileTempName, String token);

    CVarList invokeRequestAppVersion();

    void onShowHtmlPanel(String url, double fWidth, float x, float y);

    void onGameBulletinBoard(String url);

    CVarList invokeGameUserCenterIsEnabled();

    CVarList invokeRequestAppDataPath();

    CVarList invokeCheckRunningIllegalApp();


}
