/*
 * Shows the given text as a short toast on the given context in one call.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
