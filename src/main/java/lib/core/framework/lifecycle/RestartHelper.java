package lib.core.framework.lifecycle;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app from its launcher activity in a fresh task.
 */
public class RestartHelper {

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
