/*
 * Drives one device connection in stages: connectDevice asks the bus to open the tunnel, and
 * onP2PTunnelStateCB turns tunnel reports into app states. On tunnel CONNECTED it maps a random
 * local port to SERVER_PORT, and onPortMapStateCB starts MQTT once the map is LISTENING on that
 * port. ConnctionHandler runs each MQTT attempt; its blocking connect goes to a new thread, which
 * posts the outcome back, and retries stop after MQTT_CONNECT_MAX attempts. The app state becomes
 * connected only when both the map's SUCCESS and the subscribed MQTT session have arrived; a login
 * event is then published, and incoming messages go to the data or event callback by topic.
 * initialize must run first, since most other methods read the model and bus it sets.
 */
package com.fenbevel.p2p;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Random;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONObject;

/**
 * Ties one device tunnel to an MQTT session carried over a local port mapping. Each instance has its
 * own handler and client; the client ID is static, shared by all instances.
 */
public class ConnectionEntity implements P2PTunnelAgentProxy.P2PTunnelStateCallback, P2PTunnelAgentProxy.PortMapStateCallback {
    public static final String TAG = "PalalsV2";
    /**
     * Private SharedPreferences file where getMqttClientId keeps the ID under the key client_id,
     * so the same ID is reused after a restart.
     */
    public static final String SP_MQTT_CLIENTID_FILE = "sp_palals";
    /**
     * Message codes for ConnctionHandler: CONNECT runs startConnectMQTT, DISCONNECT runs
     * startDisconnectMQTT, and CONNECTED sets mMqttReady and checks readiness.
     */
    public static final int CONNECTION_MSG_MQTT_CONNECT = 1;
    public static final int CONNECTION_MSG_MQTT_DISCONNECT = 2;
    public static final int CONNECTION_MSG_MQTT_CONNECTED = 3;
    /**
     * Both are rebuilt by initMQTT on every connect attempt, including retries, so a new client
     * replaces the previous one each time.
     */
    public MqttConnectOptions mMqttOptions;
    public MqttClient mMqttClient;
    /**
     * Fixed topic that sendMessage publishes to.
     */
    public static String TOPIC_DEVICE_CORE = "device_core";

    public Context mAppContext = null;
    public P2PTunnelAgentProxy mFenbeVelMessageBus = null;
    public Handler mConnctionHandler = null;
    /**
     * Device-side port the local port is mapped to; the constructor overwrites the 1883 default,
     * and a LISTENING report starts MQTT only when its remote port equals this.
     */
    public int SERVER_PORT = 1883;
    public String mqttHost = null;
    /**
     * Broker credentials for the MQTT session over the mapped port, separate from the tunnel
     * credentials held in mP2PTunnel.
     */
    public String mqttUserName = "admin";
    public String mqttPassWord = "password";

    /**
     * Stays -1 until a tunnel CONNECTED report picks a port; initMQTT builds the broker address
     * from it.
     */
    public int mLocalPort = -1;
    /**
     * Static, so every instance uses the one ID; filled by initialize, initMQTT or getClientId,
     * whichever runs first.
     */
    public static String mMQTTClientID = null;
    /**
     * Incremented before each attempt and reset to 0 on success; when it reaches MQTT_CONNECT_MAX
     * after a failure, retrying stops.
     */
    public int mMqttReconnCount = 0;
    public int MQTT_CONNECT_MAX = 5;
    /**
     * Set true after a successful connect and false on connectionLost.
     */
    public boolean mMqttConnected = false;
    /**
     * Set on the handler's thread, cleared at each LISTENING: the port map reported SUCCESS, and the
     * MQTT session is connected and subscribed. State 2 waits for both.
     */
    public boolean mPortMapped = false;
    public boolean mMqttReady = false;

    /**
     * Null until initialize; holds the DID, credentials, session ID, tunnel and app states, and
     * the three callbacks.
     */
    public P2PTunnelModel mP2PTunnel;

    /**
     * Receives the app state and error code each time notifyMergeState runs.
     */
    public interface ConnectionCallback {
        void onConnectCallback(String DID, int State, int ErrCode);
    }

    /**
     * Receives payloads that arrive on a topic containing the client ID.
     */
    public interface DataCallback {
        void onDataCallback(String DID, String aData);
    }

    /**
     * Receives event payloads with the type parsed from an event/ topic; unknown types are dropped
     * before this is called.
     */
    public interface EventsCallback {
        void onEventsCallback(String DID, int EventType, String aJSonData);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the constructor must run on
     * a thread that has one, such as the main thread.
     */
    public ConnectionEntity(Context appContext, int iServerPort) {
        log("ConnectionEntity create");
        SERVER_PORT = iServerPort;
        mAppContext = appContext;

        mConnctionHandler = new ConnctionHandler();
    }

    /**
     * Only the first call registers the callbacks and keeps fenbeVelMessageBus. Later calls reuse
     * the same model and bus, overwrite the credentials and reset all states to -1. The callbacks
     * set earlier with setCallbacksForDID stay in place.
     */
    public void initialize(P2PTunnelAgentProxy fenbeVelMessageBus, String DID, String UserName, String Password, String AESKey) {
        if (null == mP2PTunnel) {
            mFenbeVelMessageBus = fenbeVelMessageBus;

            mFenbeVelMessageBus.setP2PTunnelStateCallback(this);
            mFenbeVelMessageBus.setPortMapStateCallback(this);

            mP2PTunnel = new P2PTunnelModel(DID, UserName, Password, AESKey);
        } else {
            mP2PTunnel.mDID = DID;
            mP2PTunnel.mUserName = UserName;
            mP2PTunnel.mPassword = Password;
            mP2PTunnel.mAESKey = AESKey;
            mP2PTunnel.mState = -1;
            mP2PTunnel.mErrCode = -1;
            mP2PTunnel.mAppConnectState = -1;
            mP2PTunnel.mAppConnectErrCode = -1;
        }

        // Loads the stored ID or creates and stores one; being static, the value is shared with
        // all other instances.
        mMQTTClientID = getMqttClientId();
    }

    /**
     * Only unregisters this instance from the bus; the tunnel and the MQTT client are not
     * disconnected here.
     */
    public void release() {
        log("release");

        mFenbeVelMessageBus.removeP2PTunnelStateCallback(this);
        mFenbeVelMessageBus.removePortMapStateCallback(this);

        System.gc();
    }

    /**
     * Returns -1 until the tunnel has reported CONNECTED at least once.
     */
    public int getmLocalPort() {
        return mLocalPort;
    }

    public String getConnectDID() {
        return mP2PTunnel.mDID;
    }

    /**
     * App-level state: 1 connecting, 2 connected (port map and MQTT ready), 3 disconnecting, 4
     * disconnected, 7 listening on the server port, and -1 after initialize.
     */
    public int getConnectState() {
        return mP2PTunnel.mAppConnectState;
    }

    /**
     * The DID is only logged; the callbacks go onto this entity's single model, replacing any set
     * before.
     */
    public int setCallbacksForDID(String DID, ConnectionCallback ConnectionCB, DataCallback DataCB, EventsCallback EventCB) {
        log("setCallbacksForDID: " + DID);

        mP2PTunnel.ConnectionCB = ConnectionCB;
        mP2PTunnel.DataCB = DataCB;
        mP2PTunnel.EventCB = EventCB;

        return 0;
    }

    /**
     * The return value is the bus's; progress arrives later through onP2PTunnelStateCB.
     */
    public int connectDevice() {
        log("connectDevice.");
        return mFenbeVelMessageBus.connectDevice(mP2PTunnel.mDID, mP2PTunnel.mUserName, mP2PTunnel.mPassword, mP2PTunnel.mAESKey);
    }

    public int disconnectDevice() {
        log("disconnectDevice. ");
        // Uses the session ID stored when the tunnel last reported CONNECTED.
        return mFenbeVelMessageBus.disconnectDevice(mP2PTunnel.mSessionID);
    }

    /******************************************************************
     * Handler for MQTT connect / disconnect requests
     ******************************************************************/
    public class ConnctionHandler extends Handler {
        @Override
        public void handleMessage(Message aMsg) {
            // Connect requests, including retries, and the CONNECTED flag are handled one at a
            // time on this handler's thread, so mMqttReady and the readiness check change there.
            switch (aMsg.what) {
                case CONNECTION_MSG_MQTT_CONNECT:
                    startConnectMQTT();
                    break;
                case CONNECTION_MSG_MQTT_DISCONNECT:
                    startDisconnectMQTT();
                    break;
                case CONNECTION_MSG_MQTT_CONNECTED:
                    mMqttReady = true;
                    notifyConnectedIfReady();
                    break;
            }
        }
    }

    private String getMqttClientId() {
        String mqttClientId;
        // commit writes synchronously, so the new ID is on disk before this returns.
        SharedPreferences sps = mAppContext.getSharedPreferences(SP_MQTT_CLIENTID_FILE, Context.MODE_PRIVATE);
        mqttClientId = sps.getString("client_id", null);
        if (mqttClientId == null) {
            mqttClientId = generateUniqueId();
            SharedPreferences.Editor editor = sps.edit();
            editor.putString("client_id", mqttClientId);
            editor.commit();
        }
        log("unique id = " + mqttClientId);
        return mqttClientId;
    }

    // Each source is only tried when the previous one threw
    private String generateUniqueId() {
        String uniqueId;

        try {
            // A null result does not throw, so the later sources are skipped and the generated
            // fallback below is used.
            uniqueId = Settings.Secure.getString(mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            log("szAndroidID = " + uniqueId);
        } catch (Exception e) {
            try {
                TelephonyManager TelephonyMgr = (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
                uniqueId = TelephonyMgr.getDeviceId();
                log("szImei = " + uniqueId);
            } catch (Exception e1) {
                try {
                    WifiManager wm = (WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
                    uniqueId = wm.getConnectionInfo().getMacAddress().replace(":", "");
                    log("szWLANMAC = " + uniqueId);
                } catch (Exception e2) {
                    try {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        uniqueId = bluetoothAdapter.getAddress().replace(":", "");
                        log("szBTMAC = " + uniqueId);
                    } catch (Exception e3) {
                        uniqueId = null;
                    }
                }
            }
        }

        // With no identifier at all, paho makes one; it is stored and kept like any other.
        if (null == uniqueId) {
            uniqueId = MqttClient.generateClientId();
        }

        // IDs are capped at 20 characters; a 24-character value keeps its first 20.
        if (uniqueId.length() > 20) {
            uniqueId = uniqueId.substring(0, 20);
        }

        return uniqueId;
    }

    public void startDisconnectMQTT() {
        log("startDisconnectMQTT");

        try {
            // A failure here, including a client not yet built, is only logged; no state is
            // reported.
            mMqttClient.disconnect();
        } catch (Exception e) {
            log("MQTT disconnect Exception!");
        }
    }

    /******************************************************************
     * MQTT
     ******************************************************************/
    private void startConnectMQTT() {
        log("startConnectMQTT()");
        // Counted before the attempt: attempts 1 to 4 failing leave it at 1 to 4 and retry, the
        // fifth failure leaves it at 5 and stops.
        mMqttReconnCount++;

        //init mqtt client service
        initMQTT();

        // connect blocks for up to the 10-second timeout, so it runs off the handler thread; the
        // final failure report is delivered from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mMqttClient.connect(mMqttOptions);
                    onMQTTConnectSuccess();
                } catch (Exception e) {
                    log("mqttConnect Failed!");
                    onMQTTConnectFail();
                }
            }
        }).start();
    }

    private void onMQTTConnectFail() {
        log("onMQTTConnectFail.");
        // Retries are posted immediately with no delay between attempts.
        if (mMqttReconnCount >= MQTT_CONNECT_MAX) {
            log("MQTT Connect failed " + MQTT_CONNECT_MAX + " times!");
            mP2PTunnel.mAppConnectState = FenbeVelConstant.APP_CONN_STATE_DISCONNECTED;
            mP2PTunnel.mAppConnectErrCode = FenbeVelConstant.APP_CONN_ERROR_MQTT_CONNECT_MAXTIMES;
            notifyMergeState(mP2PTunnel);
        } else {
            mConnctionHandler.sendEmptyMessage(CONNECTION_MSG_MQTT_CONNECT);
        }
    }

    private void initMQTT() {
        // The broker is reached through the local end of the port map, so mLocalPort must have
        // been set by a tunnel CONNECTED report.
        mqttHost = "tcp://127.0.0.1:" + mLocalPort;
        log("initMQTT. mqttHost = " + mqttHost);
        try {
            if (null == mMQTTClientID) {
                mMQTTClientID = getMqttClientId();
            }

            mMqttClient = new MqttClient(mqttHost, mMQTTClientID, new MemoryPersistence());
            mMqttOptions = new MqttConnectOptions();
            // With a clean session the broker keeps no subscriptions between sessions, so
            // onMQTTConnectSuccess subscribes again after every connect.
            mMqttOptions.setCleanSession(true);
            mMqttOptions.setUserName(mqttUserName);
            mMqttOptions.setPassword(mqttPassWord.toCharArray());
            mMqttOptions.setConnectionTimeout(10);
            mMqttOptions.setKeepAliveInterval(20);

            // Paho calls these on its own thread, so DataCB and EventCB are invoked there, not on
            // the handler's thread.
            mMqttClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable throwable) {
                    log("connectionLost");
                    // Only clears the flag; no reconnect is started and no state is reported.
                    mMqttConnected = false;
                }

                @Override
                public void messageArrived(String topic, MqttMessage mqttMessage) {
                    handleMQTTMessage(topic, mqttMessage.toString());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                    log("deliveryComplete: " + iMqttDeliveryToken.getMessageId());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void onMQTTConnectSuccess() {
        log("notifyMQTTConnectSuccess.");
        // Resetting here gives each later LISTENING report a fresh run of five attempts.
        mMqttReconnCount = 0;
        mMqttConnected = true;

        try {
            // The client's own ID is a topic for data addressed to it; all three subscriptions use
            // QoS 1.
            mMqttClient.subscribe(mMQTTClientID, 1);

            mMqttClient.subscribe(FenbeVelConstant.EVENT_TOPIC_CHANNEL_VALUEUPDATED, 1);
            mMqttClient.subscribe(FenbeVelConstant.EVENT_TOPIC_DEVICE_UPDATED, 1);

            log("MQTT subscribe topics OK!");
            mConnctionHandler.sendEmptyMessage(CONNECTION_MSG_MQTT_CONNECTED);
        } catch (Exception exception) {
            log("MQTT subscribe topics failed!");
            // A subscribe failure disconnects the client without reporting a state or retrying, so
            // mMqttReady stays false.
            mConnctionHandler.sendEmptyMessage(CONNECTION_MSG_MQTT_DISCONNECT);
        }
    }

    public void sendMessage(String iMessage) {
        log("sendMessage. message = " + iMessage);
        try {
            // Uses the platform default charset and the MqttMessage default QoS; only
            // MqttException is caught and printed.
            MqttMessage message = new MqttMessage(iMessage.getBytes());
            mMqttClient.publish(TOPIC_DEVICE_CORE, message);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * The did argument is only logged; the message goes to the given topic.
     */
    public void sendMessageToTopic(String did, String topic, String iMessage) {
        log("sendMessageToTopic. did = " + did + ", topic = " + topic);
        try {
            MqttMessage message = new MqttMessage(iMessage.getBytes());
            mMqttClient.publish(topic, message);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void handleMQTTMessage(String topic, String aData) {
        log("handleMQTTMessage(). topic = " + topic);

        // Matched by substring, and this test comes first, so a topic holding both the client ID
        // and event/ goes to DataCB.
        if (topic.contains(mMQTTClientID)) {
            if (null != mP2PTunnel.DataCB) {
                mP2PTunnel.DataCB.onDataCallback(mP2PTunnel.mDID, aData);
            }
        } else if (topic.contains("event/")) {
            if (null != mP2PTunnel.EventCB) {
                int eventType = FenbeVelUtil.getEventType(topic);
                log("eventType = " + eventType);
                if (FenbeVelConstant.EVENT_ID_GATEWAY_UNKNOWN != eventType) {
                    mP2PTunnel.EventCB.onEventsCallback(mP2PTunnel.mDID, eventType, aData);
                }
            }
        } else {
            log("discard this message");
        }
    }

    /**
     * Runs on whichever thread reached the state change; nothing happens if no ConnectionCB is
     * set.
     */
    private void notifyMergeState(P2PTunnelModel aP2PTunnel) {
        log("notifyMergeState. DID = " + aP2PTunnel.mDID + ", state = " + aP2PTunnel.mAppConnectState + ", errCode = " + aP2PTunnel.mAppConnectErrCode);
        if (null != aP2PTunnel.ConnectionCB) {
            aP2PTunnel.ConnectionCB.onConnectCallback(aP2PTunnel.mDID, aP2PTunnel.mAppConnectState, aP2PTunnel.mAppConnectErrCode);
        }
    }

    @Override
    public void onP2PTunnelStateCB(String DID, int SessionID, int State, int ErrorCode) {
        // Reports for any DID other than this entity's are ignored.
        if (!DID.equals(mP2PTunnel.mDID)) {
            return;
        }

        log("onP2PTunnelStateCB. DID = " + DID + ", sessionID = " + SessionID + ", state = " + State + ", errCode = " + ErrorCode);
        String stateInfo = null;

        log("DID = " + DID + ", SessionID = " + SessionID);

        switch (State) {
            case FenbeVelConstant.P2P_CONN_STATE_UNKNOWN:
                stateInfo = "P2P Tunnel State: UNKNOWN";
                log(stateInfo);
                break;
            case FenbeVelConstant.P2P_CONN_STATE_CONNECTING:
                stateInfo = "P2P Tunnel State: CONNECTING";
                log(stateInfo);
                break;
            case FenbeVelConstant.P2P_CONN_STATE_CONNECTED:
                stateInfo = "P2P Tunnel State: CONNECTED";
                log(stateInfo);
                break;
            case FenbeVelConstant.P2P_CONN_STATE_DISCONNECTING:
                stateInfo = "P2P Tunnel State: DISCONNECTING";
                log(stateInfo);
                break;
            case FenbeVelConstant.P2P_CONN_STATE_DISCONNECTED:
                stateInfo = "P2P Tunnel State: DISCONNECTED";
                log(stateInfo);
                break;
            default:
                stateInfo = "default. Something is wrong!";
                log(stateInfo);
                break;
        }

        mP2PTunnel.mState = State;
        mP2PTunnel.mErrCode = ErrorCode;

        // Tunnel states 1, 3 and 4 are copied into the app state, and listeners are told only when
        // that state changes, so repeated reports don't notify again. Tunnel CONNECTED (2) leaves
        // the app state alone; it becomes 2 only when the port map and MQTT are both up.
        if (FenbeVelConstant.P2P_CONN_STATE_CONNECTING == mP2PTunnel.mState) {
            if (FenbeVelConstant.APP_CONN_STATE_CONNECTING != mP2PTunnel.mAppConnectState) {
                mP2PTunnel.mAppConnectState = FenbeVelConstant.APP_CONN_STATE_CONNECTING;
                mP2PTunnel.mAppConnectErrCode = FenbeVelConstant.APP_CONN_ERROR_OK;

                notifyMergeState(mP2PTunnel);
            }
        } else if (FenbeVelConstant.P2P_CONN_STATE_DISCONNECTING == mP2PTunnel.mState) {
            if (FenbeVelConstant.APP_CONN_STATE_DISCONNECTING != mP2PTunnel.mAppConnectState) {
                mP2PTunnel.mAppConnectState = FenbeVelConstant.APP_CONN_STATE_DISCONNECTING;
                mP2PTunnel.mAppConnectErrCode = FenbeVelConstant.APP_CONN_ERROR_OK;

                notifyMergeState(mP2PTunnel);
            }
        } else if (FenbeVelConstant.P2P_CONN_STATE_DISCONNECTED == mP2PTunnel.mState) {
            if (FenbeVelConstant.APP_CONN_STATE_DISCONNECTED != mP2PTunnel.mAppConnectState) {
                // -40008: connection closed normally, reported without error
                if (FenbeVelConstant.ERROR_PPPP_USER_ABORT_CONNECT == ErrorCode) {
                    mP2PTunnel.mAppConnectState = FenbeVelConstant.APP_CONN_STATE_DISCONNECTED;
                    mP2PTunnel.mAppConnectErrCode = FenbeVelConstant.APP_CONN_ERROR_OK;
                } else {
                    mP2PTunnel.mAppConnectState = FenbeVelConstant.APP_CONN_STATE_DISCONNECTED;
                    mP2PTunnel.mAppConnectErrCode = mP2PTunnel.mErrCode;
                }
                notifyMergeState(mP2PTunnel);
            }
        }

        if (FenbeVelConstant.P2P_CONN_STATE_CONNECTED == mP2PTunnel.mState) {
            mP2PTunnel.mSessionID = SessionID;
            // nextInt(20000) gives 0 to 19999, so the port lies in 30000 to 49999; a draw of 12345
            // gives 42345, and each CONNECTED report draws a new one.
            mLocalPort = new Random().nextInt(20000) + 30000;
            log("P2P Connected! Start PortMap: " + mLocalPort + "<--->" + SERVER_PORT);
            // The result is only logged; the mapping's progress arrives through onPortMapStateCB.
            int ret = mFenbeVelMessageBus.PortMapping(SessionID, mLocalPort, SERVER_PORT);
            log("PortMapping ret = " + ret);
        }
    }

    @Override
    public void onPortMapStateCB(int sessionID, int localPort, int remotePort, int State) {
        // Filters on the session ID stored at tunnel CONNECTED, so reports for other sessions are
        // ignored.
        if (sessionID != mP2PTunnel.mSessionID) {
            return;
        }

        log("onPortMapStateCB. sessionID = " + sessionID + ", localPort = " + localPort + ", remotePort = " + remotePort);
        switch (State) {
            case FenbeVelConstant.SOCKET_CONNECT_UNKNOWN:
                log(mP2PTunnel.mDID + " Portmap State: UNKNOWN");
                break;
            case FenbeVelConstant.SOCKET_CONNECT_LISTENING:
                log(mP2PTunnel.mDID + " Portmap State: LISTENING");
                break;
            case FenbeVelConstant.SOCKET_CONNECT_ACCEPT_FAILED:
                log(mP2PTunnel.mDID + " Portmap State: ACCEPT_FAILED");
                break;
            case FenbeVelConstant.SOCKET_CONNECT_SUCCESS:
                log(mP2PTunnel.mDID + " Portmap State: SUCCESS");
                break;
            case FenbeVelConstant.SOCKET_CONNECT_MAP_FULL:
                log(mP2PTunnel.mDID + " Portmap State: MAP_FULL");
                break;
            case FenbeVelConstant.SOCKET_CONNECT_SERVER_REJECT:
                log(mP2PTunnel.mDID + " Portmap State: SERVER_REJECT");
                break;
            case FenbeVelConstant.SOCKET_CONNECT_CLOSED:
                log(mP2PTunnel.mDID + " Portmap State: CLOSED");
                break;
            default:
                log("default. Something is wrong!");
                break;
        }

        // SUCCESS (3) marks the port map ready; the app is ready once MQTT is up too. ACCEPT_FAILED
        // (2) reports state 4 with error -2001 on every report, with no change check.
        if (FenbeVelConstant.SOCKET_CONNECT_SUCCESS == State) {
            mPortMapped = true;
            notifyConnectedIfReady();
        } else if (FenbeVelConstant.SOCKET_CONNECT_ACCEPT_FAILED == State) {
            mP2PTunnel.mAppConnectState = FenbeVelConstant.APP_CONN_STATE_DISCONNECTED;
            mP2PTunnel.mAppConnectErrCode = FenbeVelConstant.APP_CONN_ERROR_LOCALPORT_ACCEPT_FAILED;
            notifyMergeState(mP2PTunnel);
        }

        // Checked apart from the branches above: LISTENING on the server port reports state 7 and
        // starts MQTT over the mapped port.
        if (SERVER_PORT == remotePort && FenbeVelConstant.SOCKET_CONNECT_LISTENING == State) {
            // Clearing both flags keeps a SUCCESS or MQTT flag from an earlier mapping from
            // marking this one ready.
            mPortMapped = false;
            mMqttReady = false;
            mP2PTunnel.mAppConnectState = FenbeVelConstant.SOCKET_CONNECT_PORT_MAPPED;
            mP2PTunnel.mAppConnectErrCode = FenbeVelConstant.APP_CONN_ERROR_OK;
            notifyMergeState(mP2PTunnel);
            // Posted rather than called directly, so the attempt starts on the handler's thread.
            mConnctionHandler.sendEmptyMessage(CONNECTION_MSG_MQTT_CONNECT);
        }
    }

    /**
     * Once both the port map's SUCCESS and the MQTT session have come, whichever is last, marks the
     * app ready once and announces the login.
     */
    private void notifyConnectedIfReady() {
        if (mPortMapped && mMqttReady && FenbeVelConstant.APP_CONN_STATE_SUCCESS != mP2PTunnel.mAppConnectState) {
            mP2PTunnel.mAppConnectState = FenbeVelConstant.APP_CONN_STATE_SUCCESS;
            mP2PTunnel.mAppConnectErrCode = FenbeVelConstant.APP_CONN_ERROR_OK;
            notifyMergeState(mP2PTunnel);
            sendLoginSuccessEvent(mP2PTunnel.mDID);
        }
    }

    /**
     * Publishes {"type":"notif","name":"connection.connected","data":{username, password,
     * clientid}} to the app-connection topic; JSON errors are only printed.
     */
    private void sendLoginSuccessEvent(String aDID) {
        log("sendLoginSuccessEvent. DID = " + aDID);
        try {
            JSONObject eventobj = new JSONObject();
            eventobj.put("type", "notif");
            eventobj.put("name", "connection.connected");

            JSONObject data = new JSONObject();
            data.put("username", mP2PTunnel.mUserName);
            data.put("password", mP2PTunnel.mPassword);
            data.put("clientid", mMQTTClientID);
            eventobj.put("data", data);

            sendMQTTEvent(aDID, FenbeVelConstant.EVENT_TOPIC_APP_CONNECTION_SUCCESS, eventobj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * aDID is passed through only for logging.
     */
    public void sendMQTTEvent(String aDID, String aEvent, String aData) {
        log("sendMQTTEvent");

        sendMessageToTopic(aDID, aEvent, aData);
    }

    /**
     * Loads or creates the shared ID on first use if initialize has not done so.
     */
    public String getClientId() {
        if (mMQTTClientID == null) {
            mMQTTClientID = getMqttClientId();
        }
        return mMQTTClientID;
    }

    public static void log(String message) {
        Log.v(TAG, "ConnectionEntity> " + message);
    }
}
