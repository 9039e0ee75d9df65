package com.sdk.modules;

import android.app.Activity;

import com.sdk.utils.CVarList;

public interface IPlatForm {
    void onLoginPlatForm(String sessionID, String nickName, String pictureUrl, String token);
    void onPlatFormInit(Activity act);
    void onSwitchAccount();
    void onPayWithPlatForm(String userID, String ProductId, int ItemChannelId, int ServerId, String ProductName, String ExtInfo, String ExData, String User,String Role,String OrderID,String Channel,String Description, String TotalPrice);
    void onShareByFB(String linkurl, String popTitle, String message, String pictureurl);
    void onInviteByFB(String popTitle, String message);
    void onPraiseByFB(String pictureurl);
    void onLogoutPlatForm(int iByType);
    void onCreateOrderWithPlatForm(String username, String roleName, String roleNumber, String gameServer, String gameServerId);
    void onLogoutPlatForm();
    void onEnterPlatFormUserCenter();
    void onShowAchievement();

    void submitLoginRoleInfo(int type, String userid, String nickname, String roleID,String roleNickName,String roleLevel);


    void onShowUrl(String url);
    void onCreateRole(String creategame, String action, String name, String birthday);
    void onConsumeHuaWeiPoint(String str);

    void OnSetAccountActiveId(int type, String jsonstr);

    void queryDeleteAccountOrder(CVarList platJson);

    void submitDeleteAccountOrder(CVarList platJson);

    void checkAccountInfo(CVarList platJson);

    void showPreventAddictionView(String userid);

    void showAgeAppropriateImage();

    void deleteAgeAppropriateImage();

}
