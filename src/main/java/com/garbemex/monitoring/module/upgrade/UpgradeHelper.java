package com.garbemex.monitoring.module.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garbemex.monitoring.protocols.bean.response.CheckUpgradeInfo;
import com.garbemex.monitoring.util.UpgradeManager;

public class UpgradeHelper {

    /**
     * Opens the download address of the newest version the last check found; does nothing before
     * a check has found one.
     */
    public static void startUpgrade(Context context) {
        CheckUpgradeInfo newest = UpgradeManager.getInstance().newestVersion;
        if (newest != null && !TextUtils.isEmpty(newest.getDownloadUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newest.getDownloadUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
