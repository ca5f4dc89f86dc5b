/*
 * Tints an activity's status bar, and does nothing before Lollipop, which lacks setStatusBarColor.
 */
package lib.core.util.ui;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
