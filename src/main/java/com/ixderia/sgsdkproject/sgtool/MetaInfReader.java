package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the flags that a packaging step leaves in the APK's META-INF as empty entries named
 * META-INF/sgdebug_VALUE and META-INF/sgtestserver_VALUE.
 */
public class MetaInfReader {

    private static String readFlag(Context context, String pName) {
        String prefix = "META-INF/" + pName + "_";
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix)) {
                    return name.substring(prefix.length());
                }
            }
        } catch (Exception e) {
            SGLog.w("MetaInfReader: " + e);
        }
        return null;
    }

    /**
     * The debug flag's value, or null when the APK has none.
     */
    public static String getDebugEnable(Context context) {
        return readFlag(context, "sgdebug");
    }

    public static boolean isTestServer(Context context) {
        return "true".equals(readFlag(context, "sgtestserver"));
    }
}
