package lib.monitor.app.main.ui;

import android.content.Context;

import com.garbemex.monitoring.module.DataManager;

import common.framework.widget.system.notification.NotificationUtil;
import core.app.common.prefs.PreferenceUtil;
import core.foundation.app.push.PushMessageHandler;

/**
 * Outside the app the alarm badge is the alarm notification and its number; once the user's
 * stored count is back to 0 the notification is cleared.
 */
public class BadgeHelper {

    public static void update(Context context) {
        if (PreferenceUtil.getInt(context, "alarm_num_prefix_" + DataManager.getInstance().getUserId()) <= 0) {
            NotificationUtil.cancel(context, PushMessageHandler.NOTIFICATION_ID);
        }
    }
}
