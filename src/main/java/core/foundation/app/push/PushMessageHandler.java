package core.foundation.app.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garbemex.common.log.LogUtils;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.alarm.AlarmListActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.bean.response.AlarmPushResponse;
import com.garbemex.monitoring.protocols.bean.response.BasePushResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import common.framework.widget.system.notification.NotificationUtil;
import core.app.common.prefs.PreferenceUtil;

/**
 * Turns a pushed custom message (a BasePushResponse of AlarmPushResponse, as JSON) into the alarm
 * badge: adds its alarms to the user's stored count, notifies on channel "0x1001" (tapping opens
 * the alarm list) and tells the open screens by the MESSAGE_RECEIVED_ACTION broadcast. A message
 * that does not parse, or holds no alarm, changes nothing.
 */
public class PushMessageHandler {

    public static final String CHANNEL_ID = "0x1001";
    public static final int NOTIFICATION_ID = 0x1001;
    public static final String MESSAGE_RECEIVED_ACTION = "com.garbemex.monitoring.MESSAGE_RECEIVED_ACTION";

    public static void handleMessage(Context context, String message) {
        BasePushResponse<AlarmPushResponse> response;
        try {
            response = new Gson().fromJson(message, new TypeToken<BasePushResponse<AlarmPushResponse>>() {
            }.getType());
        } catch (JsonParseException e) {
            LogUtils.debug("PushMessageHandler", "unreadable message: " + message);
            return;
        }
        if (response == null || response.getDatas() == null || response.getDatas().isEmpty()) {
            return;
        }
        List<AlarmPushResponse> alarms = response.getDatas();
        String key = "alarm_num_prefix_" + DataManager.getInstance().getUserId();
        int count = PreferenceUtil.getInt(context, key) + alarms.size();
        PreferenceUtil.putInt(context, key, count);

        NotificationUtil.createChannel(context, CHANNEL_ID, context.getString(R.string.push_channel_name));
        String content = alarms.get(0) == null ? null : alarms.get(0).getContent();
        String text = alarms.size() == 1 && content != null ? content
                : context.getString(R.string.push_alarm_count, alarms.size());
        Intent open = new Intent(context, AlarmListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        // Below Android O the in-app switch "sys_voice" chooses the sound; from O on the channel does.
        NotificationUtil.notify(context, CHANNEL_ID, NOTIFICATION_ID, R.drawable.ic_alarm,
                context.getString(R.string.push_alarm_title), text, count,
                PreferenceUtil.getBoolean(context, "sys_voice"), contentIntent);
        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_ACTION).setPackage(context.getPackageName()));
    }
}
