/*
 * Runs the connect flow by hand against a broker on a chosen port, with a Paho client playing the
 * device and a ConnectionEntity connecting through a P2PTunnelAgentProxy. The state, data and
 * event callbacks print what arrives. Once state 2 is reached with the device client up, the run
 * sends a command and has the device answer on the client-id topic and one event topic. It then
 * listens for wait.seconds and disconnects. idleUntil runs the main looper throughout.
 */
package com.fenbevel.p2p;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device library's example (README.md, "Example"), run under Robolectric for its Looper:
 * mvn -q test -Dtest=P2PExample -Dbroker.port=1883 [-Ddevice.id=...] [-Dwait.seconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P2PExample {
    /**
     * Callbacks and Paho listeners write these fields while idleUntil's conditions read them.
     * state -1 means nothing reported yet, and received counts data and event callbacks together.
     */
    volatile int state = -1, received;
    volatile String clientId, deviceCore;

    @Test
    public void run() throws Exception {
        // These are system properties with defaults: broker.port 1883, wait.seconds 5, and a fixed
        // device.id.
        int port = Integer.getInteger("broker.port", 1883), wait = Integer.getInteger("wait.seconds", 5);
        String did = System.getProperty("device.id", "FBV-000123-ABCDEF");
        Context context = RuntimeEnvironment.getApplication();
        // The MQTT client id is the phone's ANDROID_ID; Robolectric's device has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        // A plain MQTT client plays the device: it learns the client id from the login event, reads device_core.
        MqttClient device = new MqttClient("tcp://127.0.0.1:" + port, "device", new MemoryPersistence());
        try {
            device.connect();
            device.subscribe(FenbeVelConstant.EVENT_TOPIC_APP_CONNECTION_SUCCESS, 1, (t, m) -> {
                // The client id is read from the login event's data.clientid, which is the
                // ANDROID_ID set above.
                clientId = new JSONObject(m.toString()).getJSONObject("data").getString("clientid");
                System.out.println("device got the login event, client id " + clientId);
            });
            device.subscribe(ConnectionEntity.TOPIC_DEVICE_CORE, 1, (t, m) -> {
                System.out.println("device got on device_core: " + m);
                deviceCore = m.toString();
            });
        } catch (MqttException e) {
            device = null;   // no broker: the library's MQTT connects fail too (state 4, error -2100)
        }

        P2PTunnelAgentProxy proxy = new P2PTunnelAgentProxy(context);
        proxy.initializeMessageBus(context.getFilesDir().getPath());
        ConnectionEntity entity = new ConnectionEntity(context, port);
        entity.initialize(proxy, did, "admin", "password", "");
        entity.setCallbacksForDID(did, (d, s, err) -> {
            state = s;
            // State text comes from getStarxConnectStateStr, except for
            // SOCKET_CONNECT_PORT_MAPPED, which prints as "Port Mapped". The error part is printed
            // only when err is not 0.
            String text = s == FenbeVelConstant.SOCKET_CONNECT_PORT_MAPPED ? "Port Mapped" : FenbeVelUtil.getStarxConnectStateStr(s);
            String error = (", error " + err + " " + FenbeVelUtil.getStarxConnectErrorStr(err)).trim();
            System.out.println("state " + d + ": " + s + " " + text + (err == 0 ? "" : error));
        }, (d, json) -> {
            System.out.println("data " + d + ": " + json);
            received++;
        }, (d, type, json) -> {
            System.out.println("event " + d + " " + FenbeVelUtil.getEventName(type) + ": " + json);
            received++;
        });

        System.out.println("connectDevice " + did + " = " + entity.connectDevice());
        // Waits up to 30 s for state 2 or 4. The exchange runs only for state 2 with a connected
        // device client; otherwise the run goes straight to cleanup.
        if (idleUntil(30, () -> state == 2 || state == 4) && state == 2 && device != null) {
            entity.sendMessage("{\"cmd\":\"getStatus\"}");
            // Waits up to 10 s for the login event's client id and for the command to arrive on
            // device_core.
            idleUntil(10, () -> clientId != null && deviceCore != null);
            // The client-id topic reaches the data callback and the RF433 event topic reaches the
            // event callback, so received becomes 2 once both have arrived.
            device.publish(clientId, "{\"status\":\"ok\",\"uptime\":3600}".getBytes(), 1, false);
            device.publish(FenbeVelConstant.EVENT_TOPIC_CHANNEL_VALUEUPDATED, "{\"channel\":3,\"value\":1}".getBytes(), 1, false);
            idleUntil(10, () -> received == 2);
            System.out.println("listening " + wait + " s; try: mosquitto_pub -p " + port + " -t " + clientId
                    + " (or event/RF433.valueUpdated) -m '{...}'");
            // A condition that never holds makes idleUntil run the looper for the full wait, so
            // any manual publishes are printed meanwhile.
            idleUntil(wait, () -> false);
            entity.disconnectDevice();
            idleUntil(10, () -> state == 4);
        }
        if (device != null) {
            device.disconnect();
        }
        proxy.deInitializeMessageBus();
    }

    /** Runs the main looper, where the tunnel's reports arrive, until the condition holds or the time is up. */
    static boolean idleUntil(int seconds, BooleanSupplier condition) throws InterruptedException {
        // seconds * 1000L is computed as a long, so large waits do not overflow int. The return
        // value checks the condition once more, so true means it held at the end.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
