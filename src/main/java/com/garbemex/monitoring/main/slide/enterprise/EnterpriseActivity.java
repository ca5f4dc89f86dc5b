/*
 * Shows a project's enterprise details on two swipeable tabs, one for base information and one for
 * energy information. onCreate links the pager to an EnterPriseTabLayout and asks an
 * EnterprisePresenter for the current project's data, using the stored cookie and project id. It
 * then attaches an adapter over the two fragments. Results return through the EnterpriseView
 * callbacks: the first record is split and pushed into each fragment through
 * EnterpriseInfoReceiver. onRetry shows the progress dialog, and both the load and error callbacks
 * dismiss it.
 */
package com.garbemex.monitoring.main.slide.enterprise;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garbemex.common.log.LogUtils;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.core.app.page.enterprise.BaseInfoFragment;
import com.garbemex.core.app.page.enterprise.EnergyInfoFragment;
import com.garbemex.core.app.page.enterprise.EnterpriseInfoReceiver;
import lib.monitor.app.main.ui.adapter.TabFragmentPagerAdapter;
import com.garbemex.core.app.util.ListUtils;
import com.garbemex.core.mvp.contract.EnterprisePresenter;
import com.garbemex.core.mvp.contract.EnterpriseView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.application.EnergyApplication;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;
import com.garbemex.monitoring.main.slide.enterprise.view.EnterPriseTabLayout;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, EnterpriseView {

    public ViewPager viewPager;

    public FragmentPagerAdapter pagerAdapter;

    public EnterprisePresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.enterprise_info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_info);
        // The application is cast to EnergyApplication, so this activity assumes that application
        // class.
        this.presenter = new EnterprisePresenter((EnergyApplication) getApplication(), this, this);

        initViews();
        requestData();
        setupViewPager();
    }

    public final void setupViewPager() {
        // The order of the fragment list fixes the tab positions: index 0 is base information and
        // index 1 is energy information. These match the indexes used by showBaseInfo,
        // showEnergyInfo and EnterPriseTabLayout.
        pagerAdapter = new TabFragmentPagerAdapter(getFragmentManager(), createFragments(), null);
        viewPager.setAdapter(pagerAdapter);
    }

    public final void requestData() {
        // Without a current project no query is sent, so the tabs stay empty and no message is
        // shown.
        if (DataManager.getInstance().getCurrentProject() != null) {
            presenter.queryEnterpriseInfo(DataManager.getInstance().getCookie(), DataManager.getInstance().getCurrentProject().getProjectId());
        }
    }

    public final void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pager_enterprise_info);
        EnterPriseTabLayout tabLayout = (EnterPriseTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BaseInfoFragment.newInstance());
        fragments.add(EnergyInfoFragment.newInstance());
        return fragments;
    }

    @Override
    public void onEnterpriseInfoLoaded(List<EnterpriseInfoBean> data) {
        dismissProgressDialog();
        // Only the first record is used; a null or empty list shows the empty message instead.
        if (!ListUtils.isEmpty(data)) {
            showBaseInfo(data.get(0).getBaseInfo());
            showEnergyInfo(data.get(0).getEnergyInfoList());
        } else {
            showMessageRes(R.string.empty);
        }
    }

    public final void showBaseInfo(EnterpriseInfoBean.BaseInfoBean info) {
        // The instanceof check skips delivery if the fragment at this position does not implement
        // EnterpriseInfoReceiver.
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment instanceof EnterpriseInfoReceiver) {
            ((EnterpriseInfoReceiver) fragment).showBaseInfo(info);
        }
    }

    public final void showEnergyInfo(List<EnterpriseInfoBean.EnergyInfoBean> info) {
        Fragment fragment = pagerAdapter.getItem(1);
        if (fragment instanceof EnterpriseInfoReceiver) {
            ((EnterpriseInfoReceiver) fragment).showEnergyInfo(info);
        }
    }

    @Override
    public void onEnterpriseError(ProtocolException e) {
        dismissProgressDialog();
        LogUtils.print(e.getMessage());
        showShortMessage(e.getMessage());
    }

    @Override
    public void onRetry() {
        // The dialog opened here is closed by both onEnterpriseInfoLoaded and onEnterpriseError.
        showProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
