/*
 * Collects a free-text comment and submits it through a FeedbackPresenter, using the cookie held
 * by DataManager. The send button is the only click target, and it checks the text before
 * submitting. The presenter then reports through FeedbackView: onRetry opens the progress dialog.
 * On success the dialog closes, a toast appears and the screen finishes; on an error it closes and
 * shows the message.
 */
package com.garbemex.monitoring.main.slide.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garbemex.monitoring.module.DataManager;
import com.garbemex.core.app.util.LengthLimitWatcher;
import com.garbemex.core.app.util.ToastUtils;
import com.garbemex.core.mvp.contract.FeedbackPresenter;
import com.garbemex.core.mvp.contract.FeedbackView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.application.EnergyApplication;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.FeedbackInfoBean;

public class FeedbackActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, FeedbackView, View.OnClickListener {

    public EditText commentsInput;

    public FeedbackPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        presenter = new FeedbackPresenter((EnergyApplication) getApplication(), this, this);
        initViews();
        initExtras();
        initData();
    }

    public final void initData() {

    }

    public final void initExtras() {

    }

    public final void initViews() {
        findView(R.id.btn_send).setOnClickListener(this);
        commentsInput = findView(R.id.edit_comments_input);
        commentsInput.addTextChangedListener(new LengthLimitWatcher(commentsInput, 200));
    }

    @Override
    public String getTitleText() {
        return context.getString(R.string.feed_back);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onSubmitSuccess(FeedbackInfoBean data) {
        dismissProgressDialog();
        ToastUtils.showShort(R.string.submit_success);
        // The screen finishes only on success, so a failed submit keeps the typed text for another
        // attempt.
        finish();
    }

    @Override
    public void onSubmitError(ProtocolException e) {
        dismissProgressDialog();
        showShortMessage(e.getMessage());
    }

    @Override
    public void onRetry() {
        showProgressDialog();
    }

    public final void submitComments() {
        String comments = commentsInput.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so input made only of spaces
        // passes and is submitted.
        if (TextUtils.isEmpty(comments)) {
            showMessageRes(R.string.please_input_comments);
            return;
        }
        presenter.submitFeedback(DataManager.getInstance().getCookie(), comments);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through the switch and do nothing; initViews registers
        // this listener only on btn_send.
        switch (view.getId()) {
            case R.id.btn_send:
                submitComments();
                break;
        }
    }
}
