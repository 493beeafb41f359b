package com.cynevel.sdk.plugin.user;

import java.util.Map;

/**
 * The channel's answer to an exit: "isExit" "true" when the player chose to leave.
 */
public interface IExitListener {

    void onExit(Map<String, String> pParams);
}
