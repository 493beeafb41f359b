/*
 * Network-state codes with a lookup from each code to a display message; getMessage returns the
 * mapped text, or a fallback for codes it does not know.
 */
package com.lanvalio.minigame.pata.constant;

import java.util.HashMap;

public class SGConstants {

    public static final int NETWORK_TYPE_DEFAULT = -2;
    /**
     * This field can be changed and starts at NETWORK_TYPE_DEFAULT, which has no map entry, so
     * getMessage(-2) returns the fallback text.
     */
    public static int NETWORK_TYPE_CURRENT_FILTER = NETWORK_TYPE_DEFAULT;

    public static final int NETWORK_TYPE_NONE = -1;           // 断开网络（没有网络）

    public static final int NETWORK_TYPE_MOBILE = 100; // 移动网络
    public static final int NETWORK_TYPE_WIFI = 101; // wifi网络

    private static final HashMap<Integer, String> CODE_MSG_MAP = new HashMap<Integer, String>();
    static {
        CODE_MSG_MAP.put(NETWORK_TYPE_MOBILE, "连接上移动网络");
        CODE_MSG_MAP.put(NETWORK_TYPE_WIFI, "连接上WIFI");
        CODE_MSG_MAP.put(NETWORK_TYPE_NONE, "断开网络连接");
    }

    public final static String getMessage(int pResultCode) {
        String resultMsg = CODE_MSG_MAP.get(pResultCode);
        if (resultMsg == null) {
            resultMsg = "未知错误";
        }
        return resultMsg;
    }

}
