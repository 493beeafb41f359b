package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;

public class AppInfoUtil {

    /**
     * The versionName of the installed package, or null when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
