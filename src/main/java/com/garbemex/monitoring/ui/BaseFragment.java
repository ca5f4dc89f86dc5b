package com.garbemex.monitoring.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;

import lib.core.framework.app.AppDelegate;
import lib.core.framework.widget.LoadingDialog;

/**
 * Fragment base: inflates getLayoutId, then runs initView, initListener and initData; calls
 * onViewVisible each time the fragment is resumed or shown again. The presenter a subclass makes
 * has its pending requests cancelled when the fragment is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    public AppDelegate appDelegate;
    public Context context;
    public LoadingDialog loadingDialog;
    public BasePresenter presenter;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void initData();

    public void onViewVisible() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        appDelegate = (AppDelegate) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onViewVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onViewVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Loads anew: cancels the requests still on their way, then reload. Before initData has made
     * the presenter there is nothing to refresh.
     */
    public void refresh() {
        if (presenter != null) {
            presenter.destroy();
            reload();
        }
    }

    public void reload() {
    }

    /**
     * The failure of a request a subclass sent as its ProtocolRequest.Callback: the server's
     * message, or that the server could not be reached.
     */
    public void onFailure(ProtocolException e) {
        if (isAdded()) {
            if (e.getMessage() != null) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                showToast(R.string.connect_server_error);
            }
        }
    }

    public void showToast(int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
