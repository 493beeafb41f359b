/*
 * Receives a plugin's result as a DataBundle, as IPay.checkUnknownPay uses it to report an
 * unfinished order.
 */
package com.cynevel.sdk.common;

public interface ISDKCallBack {

    void onCallBack(DataBundle data);
}
