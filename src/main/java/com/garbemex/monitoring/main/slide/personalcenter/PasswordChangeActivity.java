/*
 * Lets the user change the account password. On the confirm tap, the three inputs are checked in
 * order, and only when all pass do the old and new values go to PasswordChangePresenter. The
 * activity is handed to the presenter, and its callbacks drive the screen: onRetry shows the
 * progress dialog, onRequestFailed dismisses it and shows the error text, and onChangeSuccess
 * dismisses it, toasts and closes the page. Views must be found before listeners are attached, and
 * the presenter is created last and released in onDestroy.
 */
package com.garbemex.monitoring.main.slide.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garbemex.monitoring.module.DataManager;
import com.garbemex.core.app.util.ToastUtils;
import core.framework.app.presenter.impl.PasswordChangePresenter;
import core.framework.app.presenter.impl.PasswordChangeView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;
import com.garbemex.monitoring.protocols.ProtocolException;

/**
 * Function:修改密码页
 */
public class PasswordChangeActivity extends MobileBaseActivity implements PasswordChangeView, BackTitleBarFragment.TitleBarAction {

    /**
     * 旧密码输入框
     */
    public EditText oldPasswordInput;

    /**
     * 新密码输入框
     */
    public EditText newPasswordInput;

    /**
     * 确认密码输入框
     */
    public EditText confirmPasswordInput;

    /**
     * 确认修改按钮
     */
    public Button confirmButton;

    public PasswordChangePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        // findViews must come first because setListeners dereferences confirmButton, which is null
        // until it is assigned.
        findViews();
        setListeners();
        initPresenter();
    }

    public void initPresenter() {
        // appDelegate comes from the base activity, and this activity fills both of the remaining
        // argument slots.
        presenter = new PasswordChangePresenter(appDelegate, this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is assigned only at the end of onCreate, so this check avoids a
        // NullPointerException when the activity is destroyed before that point.
        if(presenter != null){
            presenter.destroy();
        }
    }

    public void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects null or zero length, so an input of only spaces
                // passes every emptiness check.
                if (TextUtils.isEmpty(oldPasswordInput.getText())) {
                    showMessageRes(R.string.please_input_old_password);
                    oldPasswordInput.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(newPasswordInput.getText())) {
                    showMessageRes(R.string.please_input_new_password);
                    newPasswordInput.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(confirmPasswordInput.getText())) {
                    showMessageRes(R.string.please_input_confirm_password);
                    return;
                }
                // The comparison is exact and case-sensitive, so "abc" and "abc " count as
                // different and the request is not sent.
                if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    showMessageRes(R.string.password_not_same);
                    confirmPasswordInput.requestFocus();
                    return;
                }
                requestChangePassword(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString());
            }
        });
    }

    /**
     * 请求修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public final void requestChangePassword(String oldPassword, String newPassword) {
        // The change always applies to the user id held by DataManager at the time of the tap.
        presenter.changePassword(DataManager.getInstance().getUserId(), oldPassword, newPassword);
    }

    public void findViews() {
        // findView is the base-class lookup, and the field types decide what each result is
        // assigned as.
        oldPasswordInput = findView(R.id.edit_old_password_input);
        newPasswordInput = findView(R.id.edit_new_password_input);
        confirmPasswordInput = findView(R.id.edit_confirm_password_input);
        confirmButton = findView(R.id.button_confirm_change);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.password_change);
    }

    @Override
    public void onRequestFailed(ProtocolException e) {
        // The dialog is dismissed before the message so the error text is not hidden behind it.
        dismissProgressDialog();
        showShortMessage(e.getMessage());
    }

    @Override
    public void onChangeSuccess() {
        dismissProgressDialog();
        ToastUtils.showShort(R.string.password_change_success);
        // finish returns the user to whichever page started this one.
        finish();
    }

    @Override
    public void onRetry() {
        showProgressDialog();
    }

    /**
     * The intent carries no extras, because everything the page needs comes from its inputs and
     * DataManager.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PasswordChangeActivity.class);
        context.startActivity(starter);
    }
}
