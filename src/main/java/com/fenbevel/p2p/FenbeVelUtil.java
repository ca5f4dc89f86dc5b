/*
 * Static helpers that translate the codes in FenbeVelConstant to and from strings: event ids to
 * short event names, topic strings to event ids, and error and state codes to readable text. Each
 * method is a plain lookup with no shared state, and input that matches no case falls back to a
 * fixed value rather than throwing.
 */
package com.fenbevel.p2p;

public class FenbeVelUtil {

    public static String getEventName(int eventID)
    {
        // Stays empty for any id other than 1 and 2, including EVENT_ID_GATEWAY_UNKNOWN, so the
        // method then returns an empty string.
        String eventName = "";
        switch (eventID)
        {
            case FenbeVelConstant.EVENT_ID_DEVICE_UPDATED:
                eventName = FenbeVelConstant.EVENT_TOPIC_DEVICE_UPDATED;
                break;
            case FenbeVelConstant.EVENT_ID_CHANNEL_VALUEUPDATED:
                eventName = FenbeVelConstant.EVENT_TOPIC_CHANNEL_VALUEUPDATED;
                break;
        }

        // For example "event/DeviceManager.deviceUpdated" becomes "DeviceManager.deviceUpdated";
        // replace removes every occurrence, not only the leading one.
        eventName = eventName.replace("event/", "");

        return eventName;

    }

    public static int getEventType(String topicName)
    {
        int eventType = FenbeVelConstant.EVENT_ID_GATEWAY_UNKNOWN;

        // Returns -1 before contains is ever called on a null topic.
        if(topicName == null)
            return eventType;

        // A substring test, so a topic with extra text around the constant still matches; the
        // channel topic is tested first and wins if a topic contains both.
        if(topicName.contains(FenbeVelConstant.EVENT_TOPIC_CHANNEL_VALUEUPDATED))
        {
            eventType = FenbeVelConstant.EVENT_ID_CHANNEL_VALUEUPDATED;
        }
        else if(topicName.contains(FenbeVelConstant.EVENT_TOPIC_DEVICE_UPDATED))
        {
            eventType = FenbeVelConstant.EVENT_ID_DEVICE_UPDATED;
        }

        return eventType;
    }

    /**
     * Gives the same result as getP2PErrorStr for every code.
     */
    public static String getStarxConnectErrorStr(int errCode) {
        return getP2PErrorStr(errCode);
    }

    public static String getP2PErrorStr(int errCode)
    {
        // Codes without a case, such as -1 to -20 or -40009, return this empty string.
        String errStr = "";
        switch (errCode)
        {
            case FenbeVelConstant.ERROR_PPPP_SUCCESSFUL:
                errStr = "Ok";
                break;
            case FenbeVelConstant.ERROR_PPPP_AUTH_ERROR:
                errStr = "Username Password Auth Error";
                break;
            case FenbeVelConstant.ERROR_PPPP_CONNECT_HAS_EXIST:
                errStr = "Connect Has Exist";
                break;
            case FenbeVelConstant.ERROR_PPPP_CONNECT_NOT_EXIST:
                errStr = "Connect Not Exist";
                break;
            case FenbeVelConstant.ERROR_PPPP_DID_FORMAT:
                errStr = "UID Format Error";
                break;
            case FenbeVelConstant.ERROR_PPPP_MAX_CONNECT:
                errStr = "Max Connect";
                break;
            case FenbeVelConstant.ERROR_PPPP_PASSWORD_FORMAT:
                errStr = "Password Format Error";
                break;
            case FenbeVelConstant.ERROR_PPPP_RETRY_MAX:
                errStr = "P2P Retry Connect 5 times Failed";
                break;
            case FenbeVelConstant.ERROR_PPPP_USERNAME_FORMAT:
                errStr = "UserName Format Error";
                break;
            case FenbeVelConstant.ERROR_PPPP_USER_ABORT_CONNECT:
                errStr = "User Abort Connect";
                break;
        }

        return errStr;
    }

    public static String getP2PStateStr(int state)
    {
        String stateStr;
        switch (state)
        {
            case FenbeVelConstant.P2P_CONN_STATE_CONNECTING:
                stateStr = "P2P Connecting";
                break;
            case FenbeVelConstant.P2P_CONN_STATE_CONNECTED:
                stateStr = "P2P Connected";
                break;
            case FenbeVelConstant.P2P_CONN_STATE_DISCONNECTING:
                stateStr = "P2P Disconnecting";
                break;
            case FenbeVelConstant.P2P_CONN_STATE_DISCONNECTED:
                stateStr = "P2P Disconnected";
                break;
            case FenbeVelConstant.P2P_CONN_STATE_UNKNOWN:
                stateStr = "P2P Unknown";
                break;
            // Reached by any value outside 0 to 4.
            default:
                stateStr = "P2P what's this?!";
                break;
        }
        return stateStr;
    }

    public static String getStarxConnectStateStr(int state)
    {
        String stateStr;
        switch (state)
        {
            case FenbeVelConstant.APP_CONN_STATE_CONNECTING:
                stateStr = "Connecting";
                break;
            case FenbeVelConstant.APP_CONN_STATE_SUCCESS:
                stateStr = "Connect Success";
                break;
            case FenbeVelConstant.APP_CONN_STATE_FAIL:
                stateStr = "Connect Fail";
                break;
            case FenbeVelConstant.APP_CONN_STATE_DISCONNECTING:
                stateStr = "Disconnecting";
                break;
            case FenbeVelConstant.APP_CONN_STATE_DISCONNECTED:
                stateStr = "Disconnected";
                break;
            // Reached by APP_CONN_STATE_UNKNOWN (0) as well as by any unlisted value.
            default:
                stateStr = "You should not see this!";
                break;
        }
        return stateStr;
    }
}
