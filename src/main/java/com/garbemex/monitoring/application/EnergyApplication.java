/*
 * Application class that builds the app-wide Volley request queue, sets global SmartRefreshLayout
 * header and footer styles, and starts the push and share SDKs only after the user has agreed to
 * the protocol. Activities send network requests through the AppDelegate methods, which depend on
 * onCreate having run first. Saved activity state is tagged so that any activity rebuilt from it
 * restarts the app instead of resuming. Any uncaught exception ends the process.
 */
package com.garbemex.monitoring.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garbemex.common.log.LogUtils;
import core.app.common.prefs.PreferenceUtil;
import lib.core.framework.app.AppDelegate;
import lib.core.framework.lifecycle.RestartHelper;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.monitoring.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class EnergyApplication extends BaseApplication implements AppDelegate {

    /**
     * Null until onCreate runs; both request methods below throw while it is still null.
     */
    public RequestQueue requestQueue;

    static {

        //設置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs once when the class loads, before onCreate, so every
            // SmartRefreshLayout built later without its own header gets a ClassicsHeader, with a
            // transparent background and primary_text as the accent color.
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorIds(android.R.color.transparent, R.color.primary_text);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });

        //设置全局的尾部构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Uses the same colors as the header, so the pull-down and load-more indicators
                // match.
                layout.setPrimaryColorIds(android.R.color.transparent, R.color.primary_text);//全局设置主题颜色
                return new ClassicsFooter(context);//指定为经典Footer
            }
        });

    }

    @Override
    public <T> void addToRequestQueue(Request<T> request) {
        // Throws rather than silently dropping the request, so a call made before onCreate fails
        // at once.
        if(requestQueue != null) {
            requestQueue.add(request);
        } else {
            throw new NullPointerException("volley queue null");
        }
    }

    @Override
    public void cancelPendingRequests(Object tag) {
        if(requestQueue != null) {
            // Cancels all requests that were added with this tag.
            requestQueue.cancelAll(tag);
        } else {
            throw new NullPointerException("volley queue null");
        }
    }

    @Override
    public void onSyncStart() {
    }

    @Override
    public void onSyncStop() {
    }

    @Override
    public void onUncaughtException(Context context, Thread thread, Throwable ex) {
        // Ends the process with exit status 1 on any uncaught exception; nothing is logged here
        // first.
        System.exit(1);
    }

    /**
     * 初始化SDK.
     */
    public void initSdks() {
        // Until this consent flag is true, neither JPush nor JShare is initialised; calling the
        // method again after consent starts them.
        boolean agreeProtocol = PreferenceUtil.getBoolean(context, "agree_protocol");
        if(agreeProtocol) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            // 初始化ShareSdk.
            JShareInterface.init(this, new PlatformConfig()
                    .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET"));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // 从保存的状态重建时重启应用
        if(savedInstanceState != null && savedInstanceState.getBoolean("restart")) {
            // An activity recreated from saved state always carries the flag set in
            // onActivitySaveInstanceState, so it restarts the app rather than resuming.
            RestartHelper.restart(this);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        super.onActivitySaveInstanceState(activity, outState);
        // Marks every saved state, so the check in onActivityCreated finds it when the activity is
        // recreated.
        outState.putBoolean("restart", true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.setDebug(false);

        // Created before initSdks and the rest of startup, so the request methods work as soon as
        // onCreate returns.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Deletes this local database on each launch, so nothing stored in it survives a restart.
        deleteDatabase("intelligent_energy.db");
        initSdks();
        // Writes the default only when the key is absent, so a value of false the user set earlier
        // is kept.
        if(!PreferenceUtil.contains(this, "sys_voice")) {
            PreferenceUtil.putBoolean(this, "sys_voice", true);
        }
    }
}
