/*
 * Holds one device connection: its credentials, session id, P2P and app-level states with their
 * error codes, and the callbacks to report to. Every state and error field starts at -1 until it
 * is set, while mSessionID is left at 0.
 */
package com.fenbevel.p2p;

public class P2PTunnelModel
{
    //Basic 基本属性
    public String mDID;

    public String mUserName;
    public String mPassword;
    public String mAESKey;


    //Callbacks 对上层的回调
    public ConnectionEntity.ConnectionCallback ConnectionCB = null;
    public ConnectionEntity.DataCallback DataCB = null;
    public ConnectionEntity.EventsCallback EventCB = null;

    //Session ID
    public int mSessionID;

    //P2P Tunnel 连接的状态
    public int mState;
    public int mErrCode;

    //App级别的连接状态
    public int mAppConnectState;
    public int mAppConnectErrCode;

    public P2PTunnelModel(String did, String user, String pwd, String aesKey)
    {
        mDID = did;
        mUserName = user;
        mPassword = pwd;
        mAESKey = aesKey;

        //-1: 尚未设置
        mState = -1;
        mErrCode = -1;

        mAppConnectState = -1;
        mAppConnectErrCode = -1;
    }


}
