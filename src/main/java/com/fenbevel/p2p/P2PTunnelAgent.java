/*
 * Declares the native tunnel calls and receives the tunnel's reports: the static state methods
 * pack their arguments into a Bundle and post it to the proxy's bus handler, so listeners run on
 * that handler's thread rather than the caller's. The static block loads the native library when
 * the class is initialised, before any native method can run.
 */
package com.fenbevel.p2p;

import android.os.Bundle;
import android.os.Message;

public class P2PTunnelAgent {
    public native int P2PTunnelAgent_Version();
    public native int P2PTunnelAgent_Initialize(String aConnectHost);
    public native int P2PTunnelAgent_Connect(String aDeviceID, String aUserName, String aPassword, String aAESKey);
    public native int P2PTunnelAgent_PortMapping(int aSessionID, int aLocalPort, int aDeviceWebPort);
    public native int P2PTunnelAgent_Disconnect(int aSessionID);
    public native int P2PTunnelAgent_DeInitialize();

    public static void P2PTunnelStateCallback(String aDeviceID, int aSessionID, int aState, int aErrorCode) {
        Message m = P2PTunnelAgentProxy.getBusHandler().obtainMessage();
        m.what = P2PTunnelAgentProxy.BUS_MSG_P2P_CONNECT_STATUS;
        Bundle b = new Bundle();
        b.putString("DID", aDeviceID);
        b.putInt("SessionID", aSessionID);
        b.putInt("State", aState);
        b.putInt("ErrorCode", aErrorCode);

        // The Bundle is carried in obj rather than the message's data, so the receiver reads it
        // from there.
        m.obj = b;
        m.sendToTarget();
    }

    public static void PortMapStateCallback(int aSessionID, int aLocalPort, int aRemotePort, int aState){
        Message m = P2PTunnelAgentProxy.getBusHandler().obtainMessage();
        m.what = P2PTunnelAgentProxy.BUS_MSG_PORT_MAPPING_STATUS;
        Bundle b = new Bundle();
        b.putInt("SessionID", aSessionID);
        b.putInt("LocalPort", aLocalPort);
        b.putInt("RemotePort", aRemotePort);
        b.putInt("State", aState);

        m.obj = b;
        m.sendToTarget();
    }

    static {
        System.loadLibrary("PalalsV2P2PTunnel_2.0.2");
    }
}
