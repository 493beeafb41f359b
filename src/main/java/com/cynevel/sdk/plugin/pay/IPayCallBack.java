/*
 * Receives a pay plugin's outcome for one order, together with that order's PayParams.
 */
package com.cynevel.sdk.plugin.pay;

public interface IPayCallBack {

    void onSuccess(int sgVisualcode, String sucessInfo, PayParams pPayParams);

    /**
     * ResultCode.PAY_CANCEL (303) when the player cancelled.
     */
    void onFail(int sgVisualcode, String failInfo, PayParams pPayParams);
}
