package lib.core.framework.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Runs an action that needs runtime permissions: at once when they are granted, else after the
 * user grants them (the activity forwards onRequestPermissionsResult to handleResult).
 */
public class PermissionHelper {

    public static final SparseArray<Runnable> pending = new SparseArray<>();

    public static void request(Activity activity, int requestCode, Runnable action, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pending.put(requestCode, action);
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        action.run();
    }

    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Runnable action = pending.get(requestCode);
        pending.remove(requestCode);
        if (action == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        action.run();
    }
}
