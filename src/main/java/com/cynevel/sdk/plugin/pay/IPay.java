package com.cynevel.sdk.plugin.pay;

import android.app.Activity;

import com.cynevel.sdk.common.ISDKCallBack;

import java.util.Map;

/**
 * The channel's pay plugin, the class that the plugin config names for "pay".
 */
public interface IPay {

    void pay(Activity pActivity, PayParams pPayParams, IPayCallBack pPayCallBack);

    /**
     * Hands an order that was paid but not delivered to the callback, as a DataBundle with
     * check_game_orderid, check_productid and check_price; nothing when none stands.
     */
    void checkUnknownPay(Map<String, String> pParams, ISDKCallBack pCallBack);
}
