/*
 * Base activity that gives subclasses a single blocking loading dialog, snackbar helpers, and a
 * status bar tinted after each setContentView. onCreate caches the Application as both
 * EnergyApplication and AppDelegate, so the app must run with EnergyApplication as its Application
 * class. Resources are reset to the default configuration on every lookup, and permission results
 * are routed to PermissionHelper.
 */
package com.garbemex.monitoring.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garbemex.common.util.ColorUtils;
import lib.core.util.ui.StatusBarUtil;
import lib.core.framework.permission.PermissionHelper;
import lib.core.framework.app.AppDelegate;
import lib.core.framework.widget.LoadingDialog;

import com.garbemex.common.base.activity.BaseAppActivity;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.application.EnergyApplication;

public class MobileBaseActivity extends BaseAppActivity {

    public EnergyApplication energyApplication;
    /**
     * Holds the latest dialog; it is replaced only when the previous one is no longer showing.
     */
    public LoadingDialog progressDialog;

    public AppDelegate appDelegate;

    public void showProgressDialog() {
        // Prevents stacking: a second call while the dialog is up does nothing, so a single
        // dismiss closes it.
        if(!isProgressDialogShowing()) {
            progressDialog = new LoadingDialog(this);
            // Back cannot close the dialog, so callers must call dismissProgressDialog on every
            // success and failure path.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if(isProgressDialogShowing()) progressDialog.dismiss();
    }

    public final boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw ClassCastException unless the manifest's Application is
        // EnergyApplication; the two fields refer to the same object.
        energyApplication = (EnergyApplication) getApplication();
        appDelegate = (AppDelegate) getApplication();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing as the activity goes away.
        dismissProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Results are passed only to PermissionHelper; super is not called.
        PermissionHelper.handleResult(this, requestCode, permissions, grantResults);
    }

    public void showSnackbar(String message, int duration) {
        Snackbar.make(findViewById(android.R.id.content), message, duration).show();
    }

    /**
     * Inner class, so it can read the activity's views and strings. Create it after
     * setContentView, because anchorView is looked up when the builder is constructed.
     */
    public class SnackbarBuilder {

        public View anchorView = findViewById(android.R.id.content);
        public int duration = Snackbar.LENGTH_SHORT;
        public String message;
        public String actionText;
        public View.OnClickListener actionListener;

        public SnackbarBuilder setMessage(int messageRes) {
            setMessage(getString(messageRes));
            return this;
        }

        public SnackbarBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SnackbarBuilder setAction(int actionTextRes, View.OnClickListener listener) {
            setAction(getString(actionTextRes), listener);
            return this;
        }

        public SnackbarBuilder setAction(String text, View.OnClickListener listener) {
            actionText = text;
            actionListener = listener;
            return this;
        }

        public Snackbar build() {
            // An action is added only when both text and listener are present; for example, text
            // with a null listener gives a plain snackbar.
            if(TextUtils.isEmpty(actionText) || actionListener == null) {
                return Snackbar.make(anchorView, message, duration);
            } else {
                return Snackbar.make(anchorView, message, duration).setAction(actionText,
                        actionListener);
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant reapplies the tint after the content is set; subclasses
        // change the color by overriding getStatusBarColorRes.
        setStatusBarColor(getStatusBarColorRes());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBarColor(getStatusBarColorRes());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setStatusBarColor(getStatusBarColorRes());
    }

    public int getStatusBarColorRes() {
        return R.color.primary;
    }

    public final void setStatusBarColor(@ColorRes int color) {
        // Resolves the resource ID to a color int before passing it to StatusBarUtil.
        StatusBarUtil.setColor(this, ColorUtils.getColor(this, color));
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, so the device's font scale setting no
        // longer enlarges text in this activity.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    public void showMessageRes(int messageRes) {
        // Goes through the overridden getResources, so the configuration reset above runs here
        // too.
        showSnackbar(getResources().getString(messageRes), Snackbar.LENGTH_SHORT);
    }

    public void showShortMessage(String message) {
        showSnackbar(message, Snackbar.LENGTH_SHORT);
    }
}
