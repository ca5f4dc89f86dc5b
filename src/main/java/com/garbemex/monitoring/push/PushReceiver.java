/*
 * Receives JPush broadcast intents, writes each one's action and extras to the log, and hands
 * custom message payloads on to PushMessageHandler. onReceive chooses a branch by comparing the
 * intent action with the SDK's action strings. Registration, notification, rich-push and
 * connection actions are only logged, and any unknown action is logged as unhandled. formatBundle
 * turns the extras into readable log text and expands the extra JSON payload field by field.
 */
package com.garbemex.monitoring.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import core.foundation.app.push.PushMessageHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + formatBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is read here only so it can be logged.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "[PushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The raw custom-message string goes straight through, so any parsing happens in
            // PushMessageHandler.
            PushMessageHandler.handleMessage(context,bundle.getString("cn.jpush.android.MESSAGE"));

            Log.d("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The state comes from the intent itself and falls back to false when the extra is
            // absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[PushReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d("JPush", "[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Each bundle key becomes one "\nkey:..., value:..." line. The notification id and the
     * connection flag are read with getInt and getBoolean instead of getString.
     */
    public static String formatBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")){
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals("cn.jpush.android.EXTRA")){
                // An absent or empty extra adds no line for that key and logs an info message.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field gets its own line under the extra key. For
                    // example, {"a":1,"b":"x"} yields "value: [a - 1]" and "value: [b - x]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON drops only the extra's lines. Lines already built are kept,
                    // and the loop goes on with the remaining keys.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
