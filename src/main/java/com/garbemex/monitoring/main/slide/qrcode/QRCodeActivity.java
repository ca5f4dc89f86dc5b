package com.garbemex.monitoring.main.slide.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;

/**
 * Function:二维码展示页
 */
public class QRCodeActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction {
    /**
     * This page has no logic. Everything shown comes from the layout, and the title bar reads
     * getTitleText through TitleBarAction.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.qr_code);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, QRCodeActivity.class);
        context.startActivity(starter);
    }
}
