/*
 * Has a single callback, for the moment the switch-login dialog is to be shown.
 */
package com.cynevel.sdk.plugin.user;

public interface IEventListener {

    void onShowSwitchLoginDialog();
}
