/*
 * Login and logout outcomes; customParams carries extra key-value data with each login result.
 */
package com.cynevel.sdk.plugin.user;

import java.util.Map;

public interface IUserListener {

    void onLoginSuccess(UserInfos pUserInfos, Map<String, String> customParams);

    void onLoginFail(int errorCode, String reason, Map<String, String> customParams);

    void onLogout(boolean isSuccess);
}
