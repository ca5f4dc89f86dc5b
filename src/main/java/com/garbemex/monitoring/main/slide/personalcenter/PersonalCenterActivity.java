/*
 * Shows the signed-in user's profile as read-only rows. onCreate finds the ItemView rows, wires
 * the change-password link, and then creates PersonalCenterPresenter, which is asked at once for
 * the info of the user id held by DataManager. The activity serves as the presenter's view:
 * onInfoLoaded fills the rows from PersonalInfoResponse, onLoadFailed shows the error text, and
 * onRetry shows the progress dialog that both outcome callbacks dismiss. The presenter is released
 * in onDestroy.
 */
package com.garbemex.monitoring.main.slide.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbemex.common.log.LogUtils;
import com.garbemex.monitoring.module.DataManager;
import core.framework.app.presenter.impl.PersonalCenterView;
import core.framework.app.presenter.impl.PersonalCenterPresenter;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.application.EnergyApplication;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;
import com.garbemex.monitoring.main.slide.enterprise.view.ItemView;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.PersonalInfoResponse;

/**
 * Function:个人中心页
 */
public class PersonalCenterActivity extends MobileBaseActivity implements PersonalCenterView, BackTitleBarFragment.TitleBarAction {

    /**
     * 账号
     */
    public ItemView userNameView;

    /**
     * 名字 这里是用户名
     */
    public ItemView nameView;

    /**
     * 性别
     */
    public ItemView genderView;

    /**
     * 生日
     */
    public ItemView birthdayView;

    /**
     * 联系电话
     */
    public ItemView contactView;

    /**
     * 电子邮件
     */
    public ItemView emailView;

    /**
     * 公司名称
     */
    public ItemView companyNameView;

    /**
     * 部门
     */
    public ItemView departmentView;

    /**
     * 员工号
     */
    public ItemView employeeNumView;

    /**
     * 更改密码
     */
    public TextView passwordChangeText;

    public PersonalCenterPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        findViews();
        setListeners();
        // initPresenter runs last because it sends the request immediately, and the result
        // callbacks write into the rows that findViews assigned.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    public final void initPresenter() {
        // The cast requires the application class to be EnergyApplication, and any other
        // application class throws ClassCastException here.
        presenter = new PersonalCenterPresenter((EnergyApplication)getApplication(), this, this);
        // The request is made once per creation, so the rows are refreshed only when the page is
        // opened again.
        presenter.requestPersonalInfo(DataManager.getInstance().getUserId());
    }

    public final void setListeners() {
        passwordChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is the base-activity field, and the password page opens on top of this
                // one, so finishing it returns here.
                PasswordChangeActivity.start(context);
            }
        });
    }

    public final void findViews() {
        // Each cast must match the view type in activity_personal_center, or a ClassCastException
        // is thrown when the page is created.
        userNameView = (ItemView) findViewById(R.id.item_user_name);
        nameView = (ItemView) findViewById(R.id.item_name);
        genderView = (ItemView) findViewById(R.id.item_gender);
        birthdayView = (ItemView) findViewById(R.id.item_birthday);
        contactView = (ItemView) findViewById(R.id.item_contact);
        emailView = (ItemView) findViewById(R.id.item_email);
        companyNameView = (ItemView) findViewById(R.id.item_company_name);
        departmentView = (ItemView) findViewById(R.id.item_department);
        employeeNumView = (ItemView) findViewById(R.id.item_employee_num);
        passwordChangeText = (TextView) findViewById(R.id.text_password_change);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalCenterActivity.class);
        context.startActivity(starter);
    }

    public final void showPersonalInfo(PersonalInfoResponse info) {
        userNameView.setValue(info.getUserName());
        // The name is taken from DataManager, not from the response.
        nameView.setValue(DataManager.getInstance().getFullName());
        // Only the exact string "0" maps to male, and any other value, including an empty string,
        // shows female; a null sex throws a NullPointerException before any later row is filled.
        genderView.setValue(info.getSex().equals("0") ? context.getString(R.string.male) : context.getString(R.string.female));
        birthdayView.setValue(info.getBirthday());
        contactView.setValue(info.getMobile());
        emailView.setValue(info.getEmail());
        companyNameView.setValue(info.getCompanyName());
        departmentView.setValue(info.getDepartment());
        employeeNumView.setValue(info.getJobNumber());
    }

    @Override
    public String getTitleText() {
        return getString(R.string.personal_center);
    }

    @Override
    public void onInfoLoaded(PersonalInfoResponse response) {
        dismissProgressDialog();
        // A null response only dismisses the dialog, which leaves every row as the layout defined
        // it.
        if (response != null) {
            // The whole response, including contact details, goes to the log through its toString.
            LogUtils.print(response.toString());
            showPersonalInfo(response);
        }
    }

    @Override
    public void onLoadFailed(ProtocolException e) {
        dismissProgressDialog();
        showShortMessage(e.getMessage());
    }

    @Override
    public void onRetry() {
        // The progress dialog shown here is the one that onInfoLoaded and onLoadFailed dismiss.
        showProgressDialog();
    }
}
