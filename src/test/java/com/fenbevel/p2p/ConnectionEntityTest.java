/*
 * Tests ConnectionEntity under Robolectric against a real mosquitto broker, which runs on a free
 * port for the whole class while a Paho MqttClient plays the device. Each test builds entities on
 * a P2PTunnelAgentProxy made in setUp and taken down in tearDown. The states, data and events
 * reported through setCallbacksForDID are collected into lists, and waitFor runs the main looper
 * until those lists hold what a test expects. Some tests call P2PTunnelAgent's static callbacks
 * directly and then check which reports reach which entity.
 */
package com.fenbevel.p2p;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * ConnectionEntity over the tunnel stand-in (stubs/p2p), with mosquitto on a free port as the device's broker.
 * The library is not part of the app, so the plain Application runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionEntityTest {
    /**
     * One broker process is shared by all tests; startBroker starts it and stopBroker ends it, and
     * a test that needs a second broker starts its own.
     */
    static Process broker;
    static int brokerPort;

    /**
     * CopyOnWriteArrayList is used because Paho listeners add entries from the client's own
     * threads while the test thread reads the lists.
     */
    final List<String> states = new CopyOnWriteArrayList<>();
    final List<String> data = new CopyOnWriteArrayList<>();
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds what the device's MQTT client received, in whatever form each test's listener writes.
     */
    final List<String> deviceGot = new CopyOnWriteArrayList<>();
    P2PTunnelAgentProxy proxy;
    ConnectionEntity entity;
    MqttClient device;

    @BeforeClass
    public static void startBroker() throws Exception {
        brokerPort = freePort();
        // The port is chosen first so the device clients and entities can all be pointed at it.
        broker = startMosquitto(brokerPort);
    }

    /**
     * Starts mosquitto on the port with its output discarded. It then tries a TCP connect up to
     * 100 times, 50 ms apart (about 5 s), and returns as soon as one succeeds; if none does, the
     * test fails.
     */
    static Process startMosquitto(int port) throws Exception {
        Process process = new ProcessBuilder("mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(new File("/dev/null")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return process;
            } catch (IOException e) {
                // A refused connection means the broker is not listening yet.
                Thread.sleep(50);
            }
        }
        fail("mosquitto did not start");
        return process;
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        broker.destroy();
        // waitFor makes sure the process has ended before the class is done.
        broker.waitFor();
    }

    /**
     * Binding port 0 lets the system pick a free port; the socket is closed again so mosquitto or
     * nothing at all can take that port.
     */
    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // A real device has an ANDROID_ID (the MQTT client id); Robolectric's has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Each test gets a new proxy, whose message bus is set up in the app's files directory.
        proxy = new P2PTunnelAgentProxy(context);
        proxy.initializeMessageBus(context.getFilesDir().getPath());
    }

    @After
    public void tearDown() throws Exception {
        // Only an entity whose MQTT link is up is disconnected, so tests that never reached MQTT
        // skip this step.
        if (entity != null && entity.mMqttConnected) {
            entity.startDisconnectMQTT();
        }
        if (device != null) {
            device.disconnect();
        }
        // The bus goes last, after the entity and device clients are disconnected.
        proxy.deInitializeMessageBus();
    }

    /**
     * Builds this test's entity on the given port with fixed credentials. States are recorded as
     * "state/error", data text as it arrives, and events as "type:json".
     */
    void create(int serverPort, String did) {
        entity = new ConnectionEntity(RuntimeEnvironment.getApplication(), serverPort);
        entity.initialize(proxy, did, "admin", "password", "aes-key");
        entity.setCallbacksForDID(did, (d, state, err) -> states.add(state + "/" + err),
                (d, text) -> data.add(text), (d, type, json) -> events.add(type + ":" + json));
    }

    /** Runs the main looper, where the tunnel's reports arrive, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 30 s limit counts from the call; each pass runs the main looper's queued tasks and
        // then sleeps 10 ms so the broker and tunnel threads can progress.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 30 s");
            }
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void connectsTalksToTheDeviceAndDisconnects() throws Exception {
        // The device subscribes to the login event topic and device_core before the entity exists,
        // so it is already listening when the entity connects.
        device = new MqttClient("tcp://127.0.0.1:" + brokerPort, "device", new MemoryPersistence());
        device.connect();
        IMqttMessageListener got = (topic, m) -> deviceGot.add(topic + " " + m);
        device.subscribe("event/connection.connected", 1, got);
        device.subscribe("device_core", 1, got);
        create(brokerPort, "FBV-000123-ABCDEF");

        // connectDevice must return 0 at once; the states arrive later through the callback.
        assertEquals(0, entity.connectDevice());
        // This waits for state 2 and the device's first message, the login event.
        waitFor(() -> states.contains("2/0") && deviceGot.size() == 1);
        // FenbeVelUtil reads 1 as Connecting and 2 as Connect Success; 7 comes between them, and
        // every error is 0.
        assertEquals(Arrays.asList("1/0", "7/0", "2/0"), states);
        // Entries are "topic message", so the JSON starts at the first '{'. Its data carries the
        // ANDROID_ID set in setUp as clientid and the username given to initialize.
        JSONObject login = new JSONObject(deviceGot.get(0).substring(deviceGot.get(0).indexOf('{')));
        assertEquals("9774d56d682e549c", login.getJSONObject("data").getString("clientid"));
        assertEquals("admin", login.getJSONObject("data").getString("username"));

        entity.sendMessage("{\"cmd\":\"status\"}");
        waitFor(() -> deviceGot.size() == 2);
        // sendMessage puts the text unchanged on device_core.
        assertEquals("device_core {\"cmd\":\"status\"}", deviceGot.get(1));

        // The client-id topic reaches the data callback. The two event topics reach the event
        // callback with ids 1 and 2, matching FenbeVelUtil.getEventType.
        device.publish("9774d56d682e549c", "{\"status\":\"ok\"}".getBytes(), 1, false);
        device.publish("event/RF433.valueUpdated", "{\"channel\":3,\"value\":1}".getBytes(), 1, false);
        device.publish("event/DeviceManager.deviceUpdated", "{\"id\":7}".getBytes(), 1, false);
        waitFor(() -> data.size() == 1 && events.size() == 2);
        assertEquals("{\"status\":\"ok\"}", data.get(0));
        assertEquals(Arrays.asList("1:{\"channel\":3,\"value\":1}", "2:{\"id\":7}"), events);

        assertEquals(0, entity.disconnectDevice());
        // A disconnect adds two states, 3 (Disconnecting) then 4 (Disconnected), both with error
        // 0, which makes five in all.
        waitFor(() -> states.size() == 5);
        assertEquals(Arrays.asList("3/0", "4/0"), states.subList(3, 5));
    }

    @Test
    public void twoDevicesAtOnceKeepTheirOwnTraffic() throws Exception {
        // Each entity gets its own broker, so a message reaching the wrong device would show up in
        // deviceGot.
        int otherPort = freePort();
        Process otherBroker = startMosquitto(otherPort);
        String[] dids = {"FBV-000127-ABCDEF", "FBV-000128-ABCDEF"};
        int[] ports = {brokerPort, otherPort};
        ConnectionEntity[] entities = new ConnectionEntity[2];
        MqttClient[] devices = new MqttClient[2];
        try {
            for (int i = 0; i < 2; i++) {
                // n is a final copy of i for use inside the lambda.
                final int n = i;
                devices[i] = new MqttClient("tcp://127.0.0.1:" + ports[i], "device", new MemoryPersistence());
                devices[i].connect();
                // Both device clients use the id "device"; this works because they sit on
                // different brokers.
                devices[i].subscribe("device_core", 1, (topic, m) -> deviceGot.add(n + " " + m));
                entities[i] = new ConnectionEntity(RuntimeEnvironment.getApplication(), ports[i]);
                entities[i].initialize(proxy, dids[i], "admin", "password", "aes-key");
                // Here states are "did state" without the error, so the two entities' reports can
                // be told apart.
                entities[i].setCallbacksForDID(dids[i], (d, state, err) -> states.add(d + " " + state),
                        (d, text) -> data.add(d + " " + text), (d, type, json) -> events.add(d + " " + json));
            }
            for (ConnectionEntity e : entities) {
                assertEquals(0, e.connectDevice());
            }
            waitFor(() -> states.contains(dids[0] + " 2") && states.contains(dids[1] + " 2"));

            for (int i = 0; i < 2; i++) {
                entities[i].sendMessage("to " + i);
                // Both devices publish on the same client-id topic because both entities use the
                // one ANDROID_ID; the separate brokers keep the traffic apart.
                devices[i].publish("9774d56d682e549c", ("from " + i).getBytes(), 1, false);
            }
            waitFor(() -> deviceGot.size() == 2 && data.size() == 2);
            // The lists are sorted because the arrival order across two brokers is not fixed.
            assertEquals(Arrays.asList("0 to 0", "1 to 1"), Arrays.asList(deviceGot.stream().sorted().toArray()));
            assertEquals(Arrays.asList(dids[0] + " from 0", dids[1] + " from 1"), Arrays.asList(data.stream().sorted().toArray()));

            // One device leaves; the other keeps working.
            entities[0].disconnectDevice();
            // Entity 1 sends only after entity 0 has reached state 4, and the message must reach
            // device 1 alone.
            waitFor(() -> states.contains(dids[0] + " 4"));
            entities[1].sendMessage("again");
            waitFor(() -> deviceGot.size() == 3);
            assertEquals("1 again", deviceGot.get(2));
        } finally {
            // This cleanup runs even when an assertion fails, so no MQTT link or second broker
            // outlives the test.
            for (int i = 0; i < 2; i++) {
                if (entities[i] != null && entities[i].mMqttConnected) {
                    entities[i].startDisconnectMQTT();
                }
                if (devices[i] != null && devices[i].isConnected()) {
                    devices[i].disconnect();
                }
            }
            otherBroker.destroy();
            otherBroker.waitFor();
        }
    }

    @Test
    public void stateTwoComesWithMqttUpOnALooperThatRunsByItself() throws Exception {
        device = new MqttClient("tcp://127.0.0.1:" + brokerPort, "device", new MemoryPersistence());
        device.connect();
        device.subscribe("event/connection.connected", 1, (topic, m) -> deviceGot.add("login"));
        device.subscribe("device_core", 1, (topic, m) -> deviceGot.add(m.toString()));
        HandlerThread thread = new HandlerThread("caller");
        thread.start();
        // As a caller on a phone: proxy and entities built on a thread whose Looper runs by itself.
        Handler caller = new Handler(thread.getLooper());
        Context context = RuntimeEnvironment.getApplication();
        String did = "FBV-000129-ABCDEF";
        List<String> expected = new CopyOnWriteArrayList<>();
        try {
            // The proxy from setUp is replaced by one made on the caller thread; tearDown then
            // takes down this new one.
            caller.post(() -> {
                proxy = new P2PTunnelAgentProxy(context);
                proxy.initializeMessageBus(context.getFilesDir().getPath());
            });
            for (int i = 0; i < 10; i++) {
                String command = "{\"cmd\":\"start\",\"n\":" + i + "}";
                // Each round should bring the device one login event and that round's command; the
                // "n" field makes every command different.
                expected.addAll(Arrays.asList("login", command));
                // A one-slot array lets the posted lambdas set the entity and read it back.
                ConnectionEntity[] made = new ConnectionEntity[1];
                caller.post(() -> {
                    made[0] = new ConnectionEntity(context, brokerPort);
                    made[0].initialize(proxy, did, "admin", "password", "aes-key");
                    made[0].setCallbacksForDID(did, (d, state, err) -> {
                        states.add(state + "/" + err);
                        // Sending from inside the callback checks that MQTT is already usable when
                        // state 2 is reported.
                        if (state == 2) {
                            made[0].sendMessage(command);
                        }
                    }, null, null);
                    made[0].connectDevice();
                });
                int before = states.size();
                // Each connect adds three states and each disconnect two, as in the first test.
                waitFor(() -> states.size() == before + 3);
                caller.post(() -> made[0].disconnectDevice());
                waitFor(() -> states.size() == before + 5);
                // release is posted only after state 4 is seen, so the entity is freed once its
                // disconnect is over.
                caller.post(() -> made[0].release());
            }
            // Device messages arrive on Paho's threads without the main looper, so plain sleeping
            // for up to 5 s is enough; the comparison is sorted because the order across rounds is
            // not checked.
            long end = System.currentTimeMillis() + 5000;
            while (deviceGot.size() < expected.size() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertEquals(expected.stream().sorted().collect(Collectors.toList()),
                    deviceGot.stream().sorted().collect(Collectors.toList()));
        } finally {
            // quitSafely lets tasks that are already due finish before the thread stops.
            thread.quitSafely();
        }
    }

    @Test
    public void brokerDownFailsAfterFiveMqttConnects() throws Exception {
        // Nothing listens on a fresh free port, so every MQTT connect fails. The tunnel still
        // reaches 7, then state 4 comes with -2100, and mMqttReconnCount stands at 5.
        create(freePort(), "FBV-000124-ABCDEF");
        assertEquals(0, entity.connectDevice());
        waitFor(() -> states.contains("4/-2100"));
        assertEquals(Arrays.asList("1/0", "7/0", "4/-2100"), states);
        assertEquals(5, entity.mMqttReconnCount);
    }

    @Test
    public void refusedDeviceIdReportsTheTunnelError() throws Exception {
        // "dev_1" lacks the FBV-xxxxxx-xxxxxx shape, so state 4 with ERROR_PPPP_DID_FORMAT follows
        // right after 1, with no 7 between.
        create(brokerPort, "dev_1");
        assertEquals(0, entity.connectDevice());
        waitFor(() -> states.size() == 2);
        assertEquals(Arrays.asList("1/0", "4/" + FenbeVelConstant.ERROR_PPPP_DID_FORMAT), states);
    }

    @Test
    public void reportsOfOtherDevicesAndRepeatedStatesAreNotPassedOn() {
        // The reports are fed straight into P2PTunnelAgent's static callbacks. Of the five, only
        // the first 1 and the first 4 for this entity's own id should pass: repeats and the other
        // id's report are dropped.
        create(brokerPort, "FBV-000125-ABCDEF");
        // As the tunnel library reports, through the proxy's bus.
        P2PTunnelAgent.P2PTunnelStateCallback("FBV-000125-ABCDEF", 9, 1, 0);
        P2PTunnelAgent.P2PTunnelStateCallback("FBV-000125-ABCDEF", 9, 1, 0);
        P2PTunnelAgent.P2PTunnelStateCallback("FBV-999999-ABCDEF", 9, 4, -13);
        P2PTunnelAgent.P2PTunnelStateCallback("FBV-000125-ABCDEF", 9, 4, -13);
        P2PTunnelAgent.P2PTunnelStateCallback("FBV-000125-ABCDEF", 9, 4, -13);
        // Reports reach the callback only once the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("1/0", "4/-13"), states);
    }

    @Test
    public void aPhoneWithNoAndroidIdStillConnects() throws Exception {
        // A null ANDROID_ID must still lead to state 2 and a non-null getClientId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        create(brokerPort, "FBV-000130-ABCDEF");
        assertEquals(0, entity.connectDevice());
        waitFor(() -> states.contains("2/0"));
        assertNotNull(entity.getClientId());
    }

    @Test
    public void aDeviceReleasedFromItsOwnCallbackLeavesTheOthersTheirReports() {
        // Each of the three entities releases itself from its own state-4 callback, so the reports
        // that follow must still reach the ones left.
        String[] dids = {"FBV-000131-ABCDEF", "FBV-000132-ABCDEF", "FBV-000133-ABCDEF"};
        for (String did : dids) {
            ConnectionEntity each = new ConnectionEntity(RuntimeEnvironment.getApplication(), brokerPort);
            each.initialize(proxy, did, "admin", "password", "aes-key");
            each.setCallbacksForDID(did, (d, state, err) -> {
                states.add(d.substring(7, 10) + " " + state + "/" + err);
                if (state == 4) {
                    each.release();
                }
            }, null, null);
        }
        // The first goes from the tunnel's list, the second from the port map's; the third still hears.
        P2PTunnelAgent.P2PTunnelStateCallback(dids[0], 9, 4, -13);
        // The tunnel's state 2 is not passed on by itself. The port-map report with the same
        // second value, 10, and state 2 is what turns into 4/-2001 for the second entity.
        P2PTunnelAgent.P2PTunnelStateCallback(dids[1], 10, 2, 0);
        P2PTunnelAgent.PortMapStateCallback(10, 40000, brokerPort, 2);
        P2PTunnelAgent.P2PTunnelStateCallback(dids[2], 11, 4, -13);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("131 4/-13", "132 4/-2001", "133 4/-13"), states);
    }

    @Test
    public void acceptFailureOfTheMappedPortDisconnects() {
        create(brokerPort, "FBV-000126-ABCDEF");
        P2PTunnelAgent.P2PTunnelStateCallback("FBV-000126-ABCDEF", 9, 2, 0);
        P2PTunnelAgent.PortMapStateCallback(8, 40000, brokerPort, 2);
        P2PTunnelAgent.PortMapStateCallback(9, 40000, brokerPort, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("4/-2001"), states);
    }
}
