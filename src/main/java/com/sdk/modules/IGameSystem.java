package com.sdk.modules;

import com.sdk.utils.CVarList;

public interface IGameSystem {
    void onRequestDeviceInfo();

    void onExitApp(int iExitType);

    void onGameChangeSceneID(String sceneID);

    void onGooglePushRequest();

    void onCheckAppUpdate(String check_url);

    void onUploadFile(String fileName, int quality, String imageType, String fileKey, String fileType);


    void onSetBrightness(float value);

    CVarList invokeRequestBattery();

    void invokeStartMemortCheck();

    void invokeUploadDumpLogFile(String fileTempName, String token);

    CVarList invokeRequestAppVersion();

    void onShowHtmlPanel(String htmlpath, double prio, float posx, float posy);

    void onGameBulletinBoard(String url);

    CVarList invokeGameUserCentenrIsEnabled();

    CVarList invokeRequestAppDataPath();

    CVarList invokeCheckRunningIllegalApp();


}
