/*
 * Maps the SDK's result codes to their messages through a static table that is filled once when
 * the class loads, and getMessage looks codes up in it.
 */
package com.cynevel.sdk.constants;

import java.util.HashMap;

public class ResultCode {

    public static final int LOGIN_FAIL = 201;     // 登录失败
    public static final int PAY_FAIL = 302;       // 支付失败
    public static final int PAY_CANCEL = 303;     // 支付取消

    private static final HashMap<Integer, String> CODE_MSG_MAP = new HashMap<Integer, String>();
    static {
        CODE_MSG_MAP.put(LOGIN_FAIL, "登录失败");
        CODE_MSG_MAP.put(PAY_FAIL, "支付失败");
        CODE_MSG_MAP.put(PAY_CANCEL, "支付取消");
    }

    /**
     * Codes not in the map get "未知错误". This never returns null.
     */
    public final static String getMessage(int pResultCode) {
        // For example, getMessage(303) finds "支付取消", while getMessage(0) finds no entry and falls
        // to the default.
        String resultMsg = CODE_MSG_MAP.get(pResultCode);
        if (resultMsg == null) {
            resultMsg = "未知错误";
        }
        return resultMsg;
    }
}
