/*
 * Hands pushed messages straight to PushReceiver.onReceive, using the push SDK's message-received
 * action, and then runs the main looper so that work posted by the receiver finishes before any
 * check. The alarm count, the notifications and the app's broadcasts are all read back through
 * Robolectric shadows. The tests cover two alarms raising the badge with a single notification on
 * one channel, a non-JSON message changing nothing, and the alarm list screen clearing both the
 * count and the notification. One more test checks that PushService is declared and that
 * WXEntryActivity finishes itself.
 */
package com.garbemex.monitoring.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.main.alarm.AlarmListActivity;
import com.garbemex.monitoring.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import core.foundation.app.push.PushMessageHandler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pushed message reaching the receiver while the main screen is open.
 */
public class PushTest extends AppTestBase {

    /**
     * A pushType 1 message whose datas array holds two alarm entries for two devices. The tests
     * expect a count of two from it.
     */
    static final String TWO_ALARMS = "{\"pushType\":1,\"status\":0,\"datas\":["
            + "{\"groupid\":1,\"projectid\":1,\"deviceid\":3,\"type\":\"1\",\"content\":\"Overcurrent\"},"
            + "{\"groupid\":1,\"projectid\":1,\"deviceid\":4,\"type\":\"2\",\"content\":\"Leakage\"}]}";

    MainActivity main;

    void push(String message) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        // onReceive is called directly with the application context, without going through a real
        // broadcast.
        new PushReceiver().onReceive(app, intent);
        shadowOf(getMainLooper()).idle();
    }

    ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * Scans every broadcast the app has sent for the handler's MESSAGE_RECEIVED_ACTION.
     */
    boolean broadcastSent() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (PushMessageHandler.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void twoPushedAlarmsRaiseTheBadgeByTwoAndNotify() {
        main = login("lichen", "Safe#2024");
        push(TWO_ALARMS);

        assertEquals(2, main.getAlarmNumber());
        // The title bar's badge must hold the same count as the activity.
        assertEquals(2, main.titleBarFragment.alarmView.alarmNumber);
        assertTrue(broadcastSent());
        Notification notification = notifications().getNotification(PushMessageHandler.NOTIFICATION_ID);
        assertEquals("0x1001", notification.getChannelId());
        // The notification's number carries the alarm count.
        assertEquals(2, notification.number);
        assertEquals(1, notifications().getNotificationChannels().size());
    }

    @Test
    public void aMessageThatIsNotJsonChangesNothing() {
        main = login("lichen", "Safe#2024");
        push("alarm!");

        assertEquals(0, main.getAlarmNumber());
        // A size of 0 means that no notification was posted at all.
        assertEquals(0, notifications().size());
        assertFalse(broadcastSent());
    }

    @Test
    public void openingTheAlarmListClearsCountAndNotification() {
        main = login("lichen", "Safe#2024");
        push(TWO_ALARMS);
        // Building and setting up the alarm list screen is enough to clear both the count and the
        // notification.
        Robolectric.buildActivity(AlarmListActivity.class).setup();

        assertEquals(0, main.getAlarmNumber());
        assertNull(notifications().getNotification(PushMessageHandler.NOTIFICATION_ID));
    }

    @Test
    public void pushServiceAndWeChatEntryAreDeclaredAndRunOnTheirStandIns() throws Exception {
        ComponentName service = new ComponentName(app, PushService.class);
        // getServiceInfo throws NameNotFoundException for an undeclared component, so a non-null
        // result means the manifest declares the service.
        assertNotNull(app.getPackageManager().getServiceInfo(service, 0));
        Robolectric.buildService(PushService.class).create().destroy();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }
}
