/*
 * WeChat callback entry activity; construction, creation and new intents all pass straight to the
 * share library's WeChat handler activity.
 */
package com.garbemex.monitoring.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.share.wechat.WeChatHandleActivity;

public class WXEntryActivity extends WeChatHandleActivity {

    public WXEntryActivity() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
