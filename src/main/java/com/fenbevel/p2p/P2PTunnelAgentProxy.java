/*
 * Wraps a P2PTunnelAgent so an Android app can connect to and disconnect from devices by id, map
 * local ports to remote ports over a session, and learn of state changes through registered
 * callbacks. Status arrives as Android Messages on a static Handler; BusHandler routes each by its
 * what value to a handler that unpacks a Bundle and passes the values to every registered callback
 * of that kind. Callbacks must be registered after initializeMessageBus, because it replaces both
 * lists with empty ones.
 */
package com.fenbevel.p2p;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public class P2PTunnelAgentProxy
{
    /**
     * Message.what values that BusHandler dispatches on; any other value is ignored.
     */
    public static final int BUS_MSG_P2P_CONNECT_STATUS = 1;
    public static final int BUS_MSG_PORT_MAPPING_STATUS = 2;

    public static final String TAG = "PalalsV2";

    /**
     * Static, so each new proxy replaces it, and getBusHandler returns the one made by the latest
     * constructor, whose messages reach that proxy's callbacks.
     */
    public static Handler mBusHandler = null;

    public Context mAppContext = null;

    /**
     * Both lists start null and are created either lazily on first registration or afresh by
     * initializeMessageBus.
     */
    public ArrayList<P2PTunnelAgentProxy.P2PTunnelStateCallback> mP2PTunnelStateCBList = null;
    public ArrayList<P2PTunnelAgentProxy.PortMapStateCallback> mPortMapStateCBList = null;

    public P2PTunnelAgent mFenbeVelP2P = null;

    //以下为P2PTunnel消息的回调定义

    //P2P连接状态定义
    //此定义用于为App上层应用返回P2P连接状态
    public interface P2PTunnelStateCallback
    {
        //sessionState: 0: Unknown, 1: Connecting, 2: Connected, 3: Disconnecting, 4: Disconnected
        //errorCode: 0 : none(connected) , Negative value: ErrorCode(disconnected)
        void onP2PTunnelStateCB(String did, int sessionID, int sessionState, int errorCode);
    }

    /**
     * Adds the callback only if this exact instance is not listed yet; the loop ends with i equal
     * to count only when no match was found. Identity, not equals, decides duplicates.
     */
    public void setP2PTunnelStateCallback(P2PTunnelAgentProxy.P2PTunnelStateCallback callback)
    {
        int i;
        if(mP2PTunnelStateCBList == null)
            mP2PTunnelStateCBList = new ArrayList<P2PTunnelAgentProxy.P2PTunnelStateCallback>();

        int count = mP2PTunnelStateCBList.size();
        for(i = 0;i < count;i++)
        {
            if(callback == mP2PTunnelStateCBList.get(i))
                break;
        }
        if(i == count)
            mP2PTunnelStateCBList.add(callback);
    }

    /**
     * Removes at most one entry, which is enough because registration never adds the same instance
     * twice; a null list or an unknown callback does nothing.
     */
    public void removeP2PTunnelStateCallback(P2PTunnelAgentProxy.P2PTunnelStateCallback callback)
    {
        if(mP2PTunnelStateCBList == null)
            return;
        int count = mP2PTunnelStateCBList.size();
        for(int i = 0;i < count;i++)
        {
            if(callback == mP2PTunnelStateCBList.get(i))
            {
                mP2PTunnelStateCBList.remove(i);
                break;
            }
        }
    }

    //Port Map 状态定义
    public interface PortMapStateCallback
    {
        //state: 0 : None , 1: Listening, 2: Accept Failed, 3: Connected
        void onPortMapStateCB(int sessionID, int localPort, int remotePort, int state);
    }

    /**
     * Uses the same identity-based duplicate check as setP2PTunnelStateCallback.
     */
    public void setPortMapStateCallback(P2PTunnelAgentProxy.PortMapStateCallback callback)
    {
        int i;
        if(mPortMapStateCBList == null)
            mPortMapStateCBList = new ArrayList<P2PTunnelAgentProxy.PortMapStateCallback>();

        int count = mPortMapStateCBList.size();
        for(i = 0;i < count;i++)
        {
            if(callback == mPortMapStateCBList.get(i))
                break;
        }
        if(i == count)
            mPortMapStateCBList.add(callback);
    }

    /**
     * Removes a single matching entry, as removeP2PTunnelStateCallback does.
     */
    public void removePortMapStateCallback(P2PTunnelAgentProxy.PortMapStateCallback callback)
    {
        if(mPortMapStateCBList == null)
            return;
        int count = mPortMapStateCBList.size();
        for(int i = 0;i < count;i++)
        {
            if(callback == mPortMapStateCBList.get(i))
            {
                mPortMapStateCBList.remove(i);
                break;
            }
        }
    }

    //以下为P2PTunnel消息的其它定义

    //Handler for android to process thread messages
    public class BusHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Runs on the thread whose Looper the handler is bound to, so the notify methods and
            // every callback run there too.
            switch (msg.what)
            {
                case BUS_MSG_P2P_CONNECT_STATUS:
                    handleP2PConnectState(msg);
                    break;
                case BUS_MSG_PORT_MAPPING_STATUS:
                    handlePortMapState(msg);
                    break;
            }
        }
    }

    /**
     * Returns null until a proxy has been constructed.
     */
    static public Handler getBusHandler()
    {
        return mBusHandler;
    }


    public P2PTunnelAgentProxy(Context context)
    {
        mAppContext = context;

        mFenbeVelP2P = new P2PTunnelAgent();

        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, such as the main thread.
        mBusHandler = new P2PTunnelAgentProxy.BusHandler();
    }


    public int PortMapping(int sessionID, int localPort, int remotePort)
    {
        // Returns the agent's result unchanged.
        return mFenbeVelP2P.P2PTunnelAgent_PortMapping(sessionID, localPort, remotePort);
    }
    
    public int connectDevice(String did, String user, String pwd, String aesKey)
    {
        log("connectDevice. uid = " + did + ", username = " + user);

        // The version packs four bytes, highest first: 0x01020304 unpacks to 1.2.3.4.
        int p2pVersion = mFenbeVelP2P.P2PTunnelAgent_Version();
        int versionMajor = (p2pVersion >> 24) & 0x000000FF;
        int versionMinor = (p2pVersion >> 16) & 0x000000FF;
        int versionPatch = (p2pVersion >> 8) & 0x000000FF;
        int versionBuild = (p2pVersion >> 0) & 0x000000FF;
        
        log("P2PTunnelAgent Version is : " + versionMajor + "." + versionMinor + "." + versionPatch + "." + versionBuild);

        // The version is only logged; the connect result is returned as the agent gives it.
        return mFenbeVelP2P.P2PTunnelAgent_Connect(did, user, pwd, aesKey);
    }

    public int disconnectDevice(int sessionID)
    {
        log("disconnectDevice. sessionID = " + sessionID);
        return mFenbeVelP2P.P2PTunnelAgent_Disconnect(sessionID);
    }

    public void initializeMessageBus(String dataDir)
    {
        log("initializeMessageBus. initString = " + dataDir);

        // Any callbacks registered before this call are dropped here.
        mP2PTunnelStateCBList = new ArrayList<P2PTunnelAgentProxy.P2PTunnelStateCallback>();
        mPortMapStateCBList = new ArrayList<P2PTunnelAgentProxy.PortMapStateCallback>();

        mFenbeVelP2P.P2PTunnelAgent_Initialize(dataDir);
    }

    public void deInitializeMessageBus()
    {
        log("deInitializeMessageBus");

        mFenbeVelP2P.P2PTunnelAgent_DeInitialize();
    }

    private void handleP2PConnectState(Message msg)
    {
        log("handleP2PConnectState. ");

        // msg.obj must be a Bundle with these keys; a missing int key reads as 0 and a missing DID
        // as null.
        Bundle b = (Bundle)msg.obj;
        notifyP2PConnectState(b.getString("DID"), b.getInt("SessionID"), b.getInt("State"), b.getInt("ErrorCode"));
    }

    private void handlePortMapState(Message msg)
    {
        log("handlePortMapState. ");

        Bundle b = (Bundle)msg.obj;
        // Keys SessionID, LocalPort, RemotePort and State; any that are missing read as 0.
        notifyPortMappingState(b.getInt("SessionID"), b.getInt("LocalPort"), b.getInt("RemotePort"), b.getInt("State"));
    }

    private void notifyP2PConnectState(String did, int sessionID, int sessionState, int errorCode)
    {
        log("notifyP2PConnectState.");

        // Nothing to notify while no list has been created.
        if(mP2PTunnelStateCBList == null)
            return;
        // Callbacks are invoked in registration order, from a copy, so that one may remove itself.
        ArrayList<P2PTunnelAgentProxy.P2PTunnelStateCallback> callbacks = new ArrayList<P2PTunnelAgentProxy.P2PTunnelStateCallback>(mP2PTunnelStateCBList);
        int count = callbacks.size();
        for(int i = 0;i < count;i++)
        {
            P2PTunnelAgentProxy.P2PTunnelStateCallback cb = callbacks.get(i);
            cb.onP2PTunnelStateCB(did, sessionID, sessionState, errorCode);
        }
    }

    private void notifyPortMappingState(int sessionID, int localPort, int remotePort, int state)
    {
        log("notifyPortMappingState.");

        if(mPortMapStateCBList == null)
            return;
        // Copied as in notifyP2PConnectState, so a callback can unregister itself during the loop.
        ArrayList<P2PTunnelAgentProxy.PortMapStateCallback> callbacks = new ArrayList<P2PTunnelAgentProxy.PortMapStateCallback>(mPortMapStateCBList);
        int count = callbacks.size();
        for(int i = 0;i < count;i++)
        {
            P2PTunnelAgentProxy.PortMapStateCallback cb = callbacks.get(i);
            cb.onPortMapStateCB(sessionID, localPort, remotePort, state);
        }
    }

    //日志函数
    public static void log(String text)
    {
        // Logs at verbose level under TAG, prefixed with the class name.
        Log.v(TAG, "P2PTunnelAgentProxy> " + text);
    }
}
