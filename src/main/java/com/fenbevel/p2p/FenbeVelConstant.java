/*
 * Holds the integer codes and topic strings used across the package: P2P session states, P2P error
 * codes, app-level connection states and errors, socket and port-map states, and gateway event ids
 * with their topics. FenbeVelUtil turns several groups into text and maps topics back to event
 * ids, so a value added here gets only a default string until a matching case is added there.
 * Several groups reuse the same small integers, so a value only has meaning next to the group it
 * was read from.
 */
package com.fenbevel.p2p;

public class FenbeVelConstant
{
    /**
     * Values 0 to 4 are the sessionState passed to P2PTunnelStateCallback; getP2PStateStr names
     * each of them and gives its default text for any other value.
     */
    public final static int P2P_CONN_STATE_UNKNOWN = 0;
    public final static int P2P_CONN_STATE_CONNECTING = 1;
    public final static int P2P_CONN_STATE_CONNECTED = 2;
    public final static int P2P_CONN_STATE_DISCONNECTING = 3;
    public final static int P2P_CONN_STATE_DISCONNECTED = 4;

    /* Error of Listening Socket */
    public final static int ERROR_PPPP_NOT_INITIALIZED                  = -1;       //未初始化
    public final static int ERROR_PPPP_ALREADY_INITIALIZED              = -2;       //已经初始化过了

    public final static int ERROR_PPPP_TIME_OUT                         = -3;       //TIME OUT
    public final static int ERROR_PPPP_INVALID_ID                       = -4;       //ID不对
    public final static int ERROR_PPPP_INVALID_PARAMETER                = -5;       //调用参数错误
    public final static int ERROR_PPPP_DEVICE_NOT_ONLINE                = -6;       //设备不在线
    public final static int ERROR_PPPP_FAIL_TO_RESOLVE_NAME             = -7;       //解析UID错误
    public final static int ERROR_PPPP_INVALID_PREFIX                   = -8;       //UID前缀中包含不合法的字符
    public final static int ERROR_PPPP_ID_OUT_OF_DATE                   = -9;       //UID已经过期
    public final static int ERROR_PPPP_NO_RELAY_SERVER_AVAILABLE        = -10;      //UID无可用中继服务器
    /* Error for Session Connection */
    public final static int ERROR_PPPP_INVALID_SESSION_HANDLE           = -11;      //无效的Session Handle, 比如Session Handle已经关闭.
    public final static int ERROR_PPPP_SESSION_CLOSED_REMOTE            = -12;      //远程关闭.
    public final static int ERROR_PPPP_SESSION_CLOSED_TIMEOUT           = -13;      //超时关闭.
    public final static int ERROR_PPPP_SESSION_CLOSED_CALLED            = -14;      //主动关闭.
    public final static int ERROR_PPPP_REMOTE_SITE_BUFFER_FULL          = -15;      //远程Buffer满.
    public final static int ERROR_PPPP_USER_LISTEN_BREAK                = -16;      //Listen用户中断
    public final static int ERROR_PPPP_MAX_SESSION                      = -17;      //超过会话最大限制
    public final static int ERROR_PPPP_UDP_PORT_BIND_FAILED             = -18;      //UDP端口绑定失败
    public final static int ERROR_PPPP_USER_CONNECT_BREAK               = -19;      //用户取消Connect
    public final static int ERROR_PPPP_SESSION_CLOSED_INSUFFICIENT_MEMORY = -20;    //内存不足,会话出错

    /**
     * Codes -40001 to -40010 do not overlap the -1 to -20 range; every one except -40009 has a
     * text in getP2PErrorStr.
     */
    public final static int ERROR_PPPP_DID_FORMAT                       = -40001;
    public final static int ERROR_PPPP_USERNAME_FORMAT                  = -40002;
    public final static int ERROR_PPPP_PASSWORD_FORMAT                  = -40003;
    public final static int ERROR_PPPP_MAX_CONNECT                      = -40004;   //最多设备连接，多接了
    public final static int ERROR_PPPP_CONNECT_HAS_EXIST                = -40005;   //设备已经存在连接，重复连接了
    public final static int ERROR_PPPP_CONNECT_NOT_EXIST                = -40006;   //设备还未被连接
    public final static int ERROR_PPPP_RETRY_MAX                        = -40007;   //最多五次的重试，多连了
    public final static int ERROR_PPPP_USER_ABORT_CONNECT               = -40008;   //用户放弃连接
    public final static int ERROR_PPPP_AUTHORISE_DATA_WRONG             = -40009;   //授权数据错误
    public final static int ERROR_PPPP_AUTH_ERROR                       = -40010;   //用户名密码验证错误
    /**
     * Zero means success here and also for MQTT_ER_NoERROR and APP_CONN_ERROR_OK, so a zero result
     * reads as no error in any of these groups.
     */
    public final static int ERROR_PPPP_SUCCESSFUL                       =  0  ;     //成功

    /*Mqtt Error*/
    public final static int MQTT_ER_NoERROR = 0;    //没有错误提示

    /**
     * Reuses 0 to 4 from the P2P states and adds FAIL at 10; getStarxConnectStateStr has no case
     * for UNKNOWN, so 0 gets its default text.
     */
    public final static int APP_CONN_STATE_UNKNOWN      = 0;            //No Connection Happen
    public final static int APP_CONN_STATE_CONNECTING   = 1;            //Device is Connecting
    public final static int APP_CONN_STATE_SUCCESS      = 2;            //Device MQTT Connect Success
    public final static int APP_CONN_STATE_DISCONNECTING= 3;            //Device MQTT is Disconnecting
    public final static int APP_CONN_STATE_DISCONNECTED = 4;            //Device MQTT is Disconnected
    public final static int APP_CONN_STATE_FAIL         = 10;


    /**
     * getEventType does not test for this topic, so a topic containing only it yields
     * EVENT_ID_GATEWAY_UNKNOWN.
     */
    public static final String EVENT_TOPIC_APP_CONNECTION_SUCCESS = "event/connection.connected";

    public final static int APP_CONN_ERROR_OK           = 0;            //没有错误
    /**
     * App connection errors use -2001 to -2100, apart from the P2P error ranges.
     */
    public final static int APP_CONN_ERROR_LOCALPORT_ACCEPT_FAILED = -2001;
    public final static int APP_CONN_ERROR_PORTMAP_FULL = -2002;
    public final static int APP_CONN_ERROR_MQTTSERVER_REJECT = -2003;
    public final static int APP_CONN_ERROR_MQTTSERVER_CLOSE = -2004;
    public final static int APP_CONN_ERROR_MQTT_CONNECT_MAXTIMES = -2100;   //Mqtt连接达到最大次数


    /**
     * Values 0 to 3 match the states listed on PortMapStateCallback; 4 to 7 add map-full,
     * server-reject, closed and port-mapped.
     */
    public final static int SOCKET_CONNECT_UNKNOWN = 0;
    public final static int SOCKET_CONNECT_LISTENING = 1;
    public final static int SOCKET_CONNECT_ACCEPT_FAILED = 2;
    public final static int SOCKET_CONNECT_SUCCESS = 3;
    public final static int SOCKET_CONNECT_MAP_FULL = 4;
    public final static int SOCKET_CONNECT_SERVER_REJECT = 5;
    public final static int SOCKET_CONNECT_CLOSED = 6;
    public final static int SOCKET_CONNECT_PORT_MAPPED = 7;
    
    /**
     * FenbeVelUtil.getEventType returns -1 for a null topic or one that contains neither event
     * topic.
     */
    public final static int EVENT_ID_GATEWAY_UNKNOWN = -1;
    public final static int EVENT_ID_CHANNEL_VALUEUPDATED = 1;
    public final static int EVENT_ID_DEVICE_UPDATED = 2;
    
    //第一个频道，第二个设备
    /*EVENT TOPICS*/
    public static final String EVENT_TOPIC_CHANNEL_VALUEUPDATED = "event/RF433.valueUpdated";
    public static final String EVENT_TOPIC_DEVICE_UPDATED = "event/DeviceManager.deviceUpdated";
}
