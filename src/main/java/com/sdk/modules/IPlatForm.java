/*
 * Declares the account and store operations a platform integration supplies: setup with the game
 * Activity, login, account switching and logout, payment and order creation, FB sharing, invites
 * and praise, role reporting, account deletion checks, and the addiction and age notices shown to
 * the player.
 */
package com.sdk.modules;

import android.app.Activity;

import com.sdk.utils.CVarList;

public interface IPlatForm {
    void onLoginPlatForm(String account, String nickName, String pictureUrl, String token);
    void onPlatFormInit(Activity act);
    void onSwitchAccount();
    void onPayWithPlatForm(String serial, String productId, int amount, int price, String productName, String desc, String strAccount, String fontURL, String backURL, String token, String channelOrder, String signature, String userId);
    void onShareByFB(String linkurl, String popTitle, String message, String pictureurl);
    void onInviteByFB(String popTitle, String message);
    void onPraiseByFB(String pictureurl);
    /**
     * Logout is overloaded: this form carries an int for the kind of logout, and the no-argument
     * form below carries none, so an implementation must supply both.
     */
    void onLogoutPlatForm(int iByType);
    void onCreateOrderWithPlatForm(String strGameID, String strServerID, String strAccount, String strProductId, String strProductName);
    void onLogoutPlatForm();
    void onEnterPlatFormUserCenter();
    void onShowAchievement();

    void submitLoginRoleInfo(int nRoleLevel, String strRoleName, String strRoleId, String strServerID, String strServerName, String strAccountID);


    void onShowUrl(String url);
    void onCreateRole(String roleId, String roleName, String serverId, String serverName);
    void onConsumeHuaWeiPoint(String purchaseToken);

    void OnSetAccountActiveId(int nAccountID, String strGameId);

    /**
     * The account-deletion and account-check calls receive their arguments packed in a CVarList
     * instead of typed parameters.
     */
    void queryDeleteAccountOrder(CVarList params);

    void submitDeleteAccountOrder(CVarList params);

    void checkAccountInfo(CVarList params);

    void showPreventAddictionView(String strAccount);

    void showAgeAppropriateImage();

    void deleteAgeAppropriateImage();

}
