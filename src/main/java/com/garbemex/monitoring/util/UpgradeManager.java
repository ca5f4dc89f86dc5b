package com.garbemex.monitoring.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garbemex.monitoring.event.MessageEvent;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.response.CheckUpgradeInfo;
import com.garbemex.monitoring.protocols.bean.response.CheckUpgradeResult;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import core.app.common.prefs.PreferenceUtil;
import lib.core.framework.app.AppDelegate;

/**
 * Asks the server for the newest app version ("checkUpgrade"), keeps it for UpgradeHelper, stores
 * its versionCode under "latest_version" (the red points compare it with this build's) and posts
 * the result as a MessageEvent.
 */
public class UpgradeManager {

    public static UpgradeManager instance;

    public BasePresenter presenter;

    /**
     * The newest version the last check found, null before.
     */
    public CheckUpgradeInfo newestVersion;

    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Checks quietly on start: the answer only refreshes the menu and the red points.
     */
    public void init(Context context) {
        presenter = new BasePresenter((AppDelegate) context.getApplicationContext(), this);
        check(context, false);
    }

    /**
     * Checks because the user asked: the answer is posted as an upgrade result.
     */
    public void checkUpgrade(Context context) {
        check(context, true);
    }

    public void release(Context context) {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    public final void check(final Context context, final boolean upgradeResult) {
        if (presenter == null) {
            presenter = new BasePresenter((AppDelegate) context.getApplicationContext(), this);
        }
        presenter.post("checkUpgrade", new HashMap<String, Object>(), CheckUpgradeResult.class,
                new ProtocolRequest.Callback<CheckUpgradeResult>() {
                    @Override
                    public void onSuccess(CheckUpgradeResult data, String cookie) {
                        CheckUpgradeInfo newest = null;
                        if (data != null && data.getApps() != null) {
                            for (CheckUpgradeInfo app : data.getApps()) {
                                if (newest == null || app.getVersionCode() > newest.getVersionCode()) {
                                    newest = app;
                                }
                            }
                        }
                        if (newest == null) {
                            EventBus.getDefault().post(new MessageEvent(upgradeResult, 0, false, null));
                            return;
                        }
                        newestVersion = newest;
                        PreferenceUtil.putInt(context, "latest_version", newest.getVersionCode());
                        boolean newer = newest.getVersionCode() > getVersionCode(context);
                        EventBus.getDefault().post(new MessageEvent(upgradeResult, 0, newer, newest.getVersionName()));
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        if (upgradeResult) {
                            EventBus.getDefault().post(new MessageEvent(true, e.errorCode() != 0 ? e.errorCode() : -1, false, null));
                        }
                    }
                });
    }

    /**
     * This build's versionCode from the manifest.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
