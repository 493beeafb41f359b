/*
 * Hands orders to the pay plugin named in the plugin config. init must run after
 * PluginFactory.loadPluginConfig, otherwise mPayPlugin stays null and every order fails.
 */
package com.cynevel.sdk.plugin.pay;

import android.app.Activity;

import com.cynevel.sdk.common.ISDKCallBack;
import com.cynevel.sdk.constants.ResultCode;
import com.cynevel.sdk.plugin.PluginFactory;

import java.util.Map;

public class PayProxy {

    private static final PayProxy instance = new PayProxy();

    private IPay mPayPlugin;

    public static PayProxy getInstance() {
        return instance;
    }

    public void init() {
        mPayPlugin = (IPay) PluginFactory.getInstance().initPlugin(PluginFactory.TYPE_PAY);
    }

    /**
     * Without a pay plugin the order fails at once.
     */
    public void pay(Activity pActivity, PayParams pPayParams, IPayCallBack pPayCallBack) {
        if (mPayPlugin != null) {
            mPayPlugin.pay(pActivity, pPayParams, pPayCallBack);
        } else {
            // The failure carries code 302 with its ResultCode message, and the callback runs at
            // once on the caller's thread.
            pPayCallBack.onFail(ResultCode.PAY_FAIL, ResultCode.getMessage(ResultCode.PAY_FAIL), pPayParams);
        }
    }

    public void checkUnknownPay(Map<String, String> pParams, ISDKCallBack pCallBack) {
        // Unlike pay, a missing plugin here means the callback is never called.
        if (mPayPlugin != null) {
            mPayPlugin.checkUnknownPay(pParams, pCallBack);
        }
    }
}
