/*
 * Lets the user report a new fault for the current project and returns RESULT_OK to the fragment
 * that started it. On creation the report time is set to now and, when a project is chosen,
 * ReportInfoPresenter loads factory and user details into the text views; ReportFaultPresenter
 * sends the report when submit is tapped. The submit handler reads the address back from those
 * views, so a report can go out only after the factory address has loaded. Pictures collect in
 * pickedPictures through the album, camera and preview results handled in onActivityResult, and
 * submit takes them from the adapter.
 */
package com.garbemex.monitoring.main.inspection.report;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.common.log.LogUtils;
import com.garbemex.monitoring.module.DataManager;
import shared.app.monitor.core.TextHelper;
import shared.app.monitor.core.widget.PicturePicker;
import com.garbemex.core.app.util.ToastUtils;
import shared.app.monitor.core.view.picture.PictureAdapter;
import shared.app.monitor.mvp.inspection.ReportFaultView;
import shared.app.monitor.mvp.inspection.ReportFaultPresenter;
import shared.app.monitor.mvp.inspection.ReportInfoView;
import shared.app.monitor.mvp.inspection.ReportInfoPresenter;
import shared.app.monitor.util.TimeHelper;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.gallery.GalleryActivity;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.other.PickPicBean;
import com.garbemex.monitoring.protocols.bean.response.UserAndFactoryInfoResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReportFaultActivity extends MobileBaseActivity implements ReportInfoView, ReportFaultView {
    // controller
    public ReportInfoPresenter presenter;
    public ReportFaultPresenter reporter;
    // widget
    public ImageView backButton;
    public EditText descriptionEdit;
    public TextView submitButton;
    public TextView factoryNameText;
    public TextView addressText;
    public TextView personText;
    public TextView contactText;
    public TextView reportTimeText;
    // data
    public PicturePicker picker;
    public PictureAdapter pictureAdapter;
    public List<PickPicBean> pickedPictures;

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ReportFaultActivity.class);
        // Started for a result with code 65537, so the fragment learns when onReportSuccess has
        // set RESULT_OK and closed this screen.
        fragment.startActivityForResult(intent, 65537);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_fault);

        // The first presenter loads display info and is destroyed in onDestroy, and the second
        // only sends the report; both exist before initData, which may call the first.
        presenter = new ReportInfoPresenter(appDelegate, this, this);
        reporter = new ReportFaultPresenter(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped, so backing out of the picker or preview
        // changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // picture chosen from the album
        if (requestCode == 2) {
            // For an album result the picker resolves the returned Uri to a path, while the camera
            // branch below reads a path held by the picker and does not use data.
            String path = picker.getPath(data.getData());
            pickedPictures.add(new PickPicBean(path, null));
            pictureAdapter.setData(pickedPictures);
        }

        // photo taken with the camera
        if (requestCode == 1) {
            String photo = picker.getPhotoPath();
            pickedPictures.add(new PickPicBean(photo, null));
            pictureAdapter.setData(pickedPictures);
        }

        // returned from the gallery preview
        if (requestCode == 4421) {
            // 4421 must match the request code given to GalleryActivity.start in the tap handler
            // below.
            int deletedPosition = GalleryActivity.getDeletedPosition(data);
            if (deletedPosition != -1) {
                // deletedPosition is an int, so this removes by index. A value of -1 means the preview
                // deleted nothing.
                pickedPictures.remove(deletedPosition);
                pictureAdapter.setData(pickedPictures);
            }
        }
    }

    public final void initViews() {
        backButton = findView(R.id.image_customer_center_back);
        descriptionEdit = findView(R.id.edit_report_fault_description);
        submitButton = findView(R.id.button_report_inspection);
        // picture
        RecyclerView recyclerPicture = findView(R.id.recycler_customer_center_picture);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerPicture.setLayoutManager(layoutManager);
        recyclerPicture.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this)
                        .color(Color.TRANSPARENT)
                        .sizeResId(R.dimen.pick_pic_divider)
                        .build());
        // The adapter is built with the no-argument constructor, and the tap handler below does
        // not check editable, so tapping the last cell here always starts the picker.
        pictureAdapter = new PictureAdapter();
        recyclerPicture.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (pictureAdapter.getItemCount() - 1 == position) {
                    picker.pick();
                } else {
                    // Opens the preview at the tapped index, and a deletion made there comes back
                    // as request 4421.
                    GalleryActivity.start(ReportFaultActivity.this.context, pickedPictures, position, 4421);
                }
            }
        });
        // factory info
        factoryNameText = findView(R.id.text_report_fault_factory_name);
        personText = findView(R.id.text_report_fault_person);
        addressText = findView(R.id.text_report_fault_address);
        contactText = findView(R.id.text_report_fault_contact);
        reportTimeText = findView(R.id.text_report_time);
    }

    public final void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at tap time, so the address, time and description are whatever
                // the views show at that moment.
                Number userId = DataManager.getInstance().getUserId();
                String faultAddress = addressText.getText().toString();
                // The project id is sent as the factory id, turned into a string by concatenation.
                // With no project chosen the address is empty, and its tip is shown below.
                String factoryId = "" + (DataManager.getInstance().getCurrentProject() != null
                        ? DataManager.getInstance().getCurrentProject().getProjectId() : null);
                String reportTime = reportTimeText.getText().toString();
                String description = descriptionEdit.getText().toString();
                // Checks run in the order address, description, pictures, and only the first
                // failure is shown. With project id 12 the factory id sent is "12"; with no
                // project the concatenation gives the string "null", but the empty address stops
                // the tap first.
                if (TextUtils.isEmpty(faultAddress)) {
                    showMessageRes(R.string.tip_report_inspection_address_not_empty);
                    return;
                }
                if (TextUtils.isEmpty(description)) {
                    showMessageRes(R.string.tip_report_inspection_desc_not_empty);
                    return;
                }
                // The check uses the adapter's data rather than pickedPictures, and both null and
                // empty data block the report.
                if (pictureAdapter.getData() == null || pictureAdapter.getData().isEmpty()) {
                    showMessageRes(R.string.tip_report_inspection_pic_not_empty);
                    return;
                }

                // Progress, success and failure come back through onReportStart, onReportSuccess
                // and onReportFailed.
                reporter.report(context, userId, faultAddress, factoryId, reportTime, description, pictureAdapter.getData());
            }
        });
    }

    public final void initData() {

        pickedPictures = new ArrayList<>();
        picker = new PicturePicker(context);
        // The report time is fixed when the screen opens, not when submit is tapped.
        reportTimeText.setText(TimeHelper.now());

        // With no current project nothing is loaded, and the factory and user views keep their
        // layout text.
        if (DataManager.getInstance().getCurrentProject() != null) {
            presenter.loadReportInfo(DataManager.getInstance().getCurrentProject().getProjectId(), DataManager.getInstance().getUserId());
        }
    }

    @Override
    public void onReportInfoLoading() {
        showProgressDialog();
    }

    @Override
    public void onReportInfoLoaded(UserAndFactoryInfoResponse response) {
        dismissProgressDialog();
        // A null response closes the dialog but leaves every view as it was.
        if (response == null) {
            return;
        }

        // Factory and user parts are filled separately, so either one may be missing without
        // affecting the other.
        if (response.getFactoryInfo() != null) {
            factoryNameText.setText(TextHelper.safe(response.getFactoryInfo().getDisplayName()));
            addressText.setText(TextHelper.safe(response.getFactoryInfo().getAddress()));
        }

        if (response.getUserInfo() != null) {
            personText.setText(TextHelper.safe(response.getUserInfo().getFullName()));
            contactText.setText(TextHelper.safe(response.getUserInfo().getContactWay()));
        }
    }

    @Override
    public void onReportStart() {
        showProgressDialog();
    }

    @Override
    public void onReportSuccess() {
        dismissProgressDialog();
        // The result is set before finish so that the calling fragment receives RESULT_OK; the
        // toast goes through ToastUtils and is shown after finish.
        setResult(RESULT_OK);
        finish();
        LogUtils.print("success");
        ToastUtils.showShort(R.string.tip_report_inspection_success);
    }

    @Override
    public void onReportInfoFailed(ProtocolException e) {
        dismissProgressDialog();
        // A failure while loading info shows the exception's own message.
        showShortMessage(e.getMessage());
    }

    @Override
    public void onReportFailed(String message) {
        dismissProgressDialog();
        // The presenter's message is not shown, and a fixed failure tip is used instead.
        ToastUtils.showShort(R.string.tip_report_inspection_fail);
    }
}
