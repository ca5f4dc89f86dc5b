/*
 * Shows a customer-service screen with a phone number the user can dial and links to the user and
 * privacy agreements. onCreate builds a PartnerInfoPresenter and wires the views and listeners
 * before it calls loadPhoneNum, so the phone view exists when a number arrives. The number comes
 * from the DataManager cache or, when that is empty, from a partner query. That query's result
 * also stores the app logo URL in preferences. Tapping the number passes the text on screen to
 * PhoneUtils.dial.
 */
package com.garbemex.monitoring.main.slide.customerservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garbemex.common.log.LogUtils;
import core.app.common.prefs.PreferenceUtil;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.core.app.util.PhoneUtils;
import com.garbemex.core.mvp.contract.PartnerInfoPresenter;
import com.garbemex.core.mvp.contract.PartnerInfoView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;
import com.garbemex.monitoring.main.webview.WebViewActivity;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.PartnerInfoResponse;

public class CustomerServiceActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, View.OnClickListener, PartnerInfoView {

    public TextView phoneNumView;

    public PartnerInfoPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        presenter = new PartnerInfoPresenter(appDelegate, this, this);
        initViews();
        initClickListeners();
        loadPhoneNum();
    }

    /**
     * A service phone cached in DataManager is shown directly. Only an empty one triggers a
     * partner query by partner code, and the result arrives in onPartnerInfoLoaded.
     */
    public final void loadPhoneNum() {
        if (TextUtils.isEmpty(DataManager.getInstance().getContactNumber())) {
            presenter.queryPartnerInfo(DataManager.getInstance().getPartnerId());
        } else {
            showPhoneNum(DataManager.getInstance().getContactNumber());
        }
    }

    public final void initClickListeners() {
        phoneNumView.setOnClickListener(this);
        findViewById(R.id.text_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(CustomerServiceActivity.this, "file:///android_asset/userProtocol.html", getString(R.string.user_protocol));
            }
        });

        findViewById(R.id.text_privacy_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(CustomerServiceActivity.this, "file:///android_asset/privacyProtocol.html", getString(R.string.privacy_protocol));
            }
        });
    }

    public final void initViews() {
        phoneNumView = (TextView) findViewById(R.id.tv_phone_num);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate, so it lives exactly as long as this
        // activity.
        presenter.destroy();
    }

    public final void showPhoneNum(String phoneNum) {
        if (phoneNumView != null) {
            // A null or empty number falls back to the service_phone_num resource, so the view
            // never stays blank. The null check covers calls made before initViews.
            phoneNumView.setText(TextUtils.isEmpty(phoneNum) ? getString(R.string.service_phone_num) : phoneNum);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.customer_service_center);
    }

    @Override
    public void onClick(View v) {
        // Dials whatever text is on screen, which is the fallback resource text when no number was
        // loaded.
        PhoneUtils.dial(this, phoneNumView.getText().toString());
    }

    @Override
    public void onQueryFinished() {

    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse result) {
        LogUtils.log("queryLogo", "result:" + (result != null ? result : ""));
        if (result != null) {
            //缓存Logo到本地
            PreferenceUtil.putString(context, "logo_url_prefix_" + DataManager.getInstance().getUserName(), result.getAppLogoUrl());
            showPhoneNum(result.getConcatNumber());
        }
    }

    @Override
    public void onPartnerInfoError(ProtocolException e) {
        // Errors are only logged, so the phone view keeps the text the layout gave it and the user
        // sees no message.
        LogUtils.log("queryLogo", "queryPartnerError:" + (e != null ? e.getMessage() : ""));
    }
}
