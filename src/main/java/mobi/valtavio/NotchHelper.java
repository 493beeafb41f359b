/*
 * Each public query fetches the cutout afresh through getCutout, so every answer follows the
 * view's current root insets. A view that is not attached, or a device below Android P, gets the
 * no-cutout answers.
 */
package mobi.valtavio;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Reads the display cutout of the window that a view is attached to. Without one: false and 0.
 */
public class NotchHelper {

    private static DisplayCutout getCutout(View view) {
        // DisplayCutout and getDisplayCutout exist only from API 28 (P), so older devices take the
        // no-cutout path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = view.getRootWindowInsets();
        // getRootWindowInsets is null while the view is detached, and insets without a cutout give
        // null from getDisplayCutout.
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotch(View view) {
        return getCutout(view) != null;
    }

    public static int getSafeInsetLeft(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int getSafeInsetBottom(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetBottom();
    }
}
