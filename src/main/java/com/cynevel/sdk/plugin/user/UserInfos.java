package com.cynevel.sdk.plugin.user;

/**
 * The signed-in user, as the channel's user plugin reports it to the game.
 */
public class UserInfos {

}
