/*
 * Shows one reported fault read-only: the inspection handed to start is read back in onCreate, its
 * id goes to FaultDetailPresenter, and the presenter's callbacks toggle a progress dialog and, on
 * success, fill the text fields and a horizontal picture strip. The calls in onCreate run in a
 * fixed order, since initData needs both the presenter and the inspection that readIntent stores.
 * pickedPictures is shared by the strip, the tap handler that opens the gallery preview and
 * onActivityResult, which appends or removes entries and pushes the same list back into the
 * adapter.
 */
package com.garbemex.monitoring.main.inspection.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shared.app.monitor.core.TextHelper;
import shared.app.monitor.core.widget.PicturePicker;
import shared.app.monitor.core.view.picture.PictureAdapter;
import shared.app.monitor.mvp.inspection.FaultDetailView;
import shared.app.monitor.mvp.inspection.FaultDetailPresenter;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.gallery.GalleryActivity;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.other.PickPicBean;
import com.garbemex.monitoring.protocols.bean.response.InspectionDetailResponse;
import com.garbemex.monitoring.protocols.bean.response.InspectionListResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FaultDetailActivity extends MobileBaseActivity implements FaultDetailView {
    // controller
    public FaultDetailPresenter presenter;
    // widget
    public ImageView backButton;
    public TextView descriptionText;
    public TextView factoryNameText;
    public TextView addressText;
    public TextView personText;
    public TextView contactText;
    public TextView reportTimeText;
    // data
    public PicturePicker picker;
    public PictureAdapter pictureAdapter;
    public List<PickPicBean> pickedPictures;
    public InspectionListResponse.ListsBean inspection;

    public static void start(Context context, InspectionListResponse.ListsBean inspection) {
        Intent intent = new Intent(context, FaultDetailActivity.class);
        // The whole list item is stored as a parcelable under the key "inspection_id", and
        // readIntent reads it back with that same key, so the two must stay in step.
        intent.putExtra("inspection_id", inspection);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_detail);
        // The presenter is built before readIntent and initData because initData calls it straight
        // away; this activity is passed as the target of onDetailLoading, onDetailLoaded and
        // onDetailFailed.
        presenter = new FaultDetailPresenter(appDelegate, this, this);
        readIntent();
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results from the album, the camera or the preview leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // picture chosen from the album
        if (requestCode == 2) {
            // An album result carries a content Uri in data, which the picker turns into a file
            // path; the camera branch below ignores data and asks the picker for its own photo
            // path.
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
            // 4421 is the request code the tap handler passes to GalleryActivity.start, so the two
            // must match for this branch to run.
            int deletedPosition = GalleryActivity.getDeletedPosition(data);
            if (deletedPosition != -1) {
                // deletedPosition is an int, so this removes by index rather than by object. A value of -1
                // means the preview deleted nothing.
                pickedPictures.remove(deletedPosition);
                pictureAdapter.setData(pickedPictures);
            }
        }
    }

    public final void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            inspection = intent.getParcelableExtra("inspection_id");
        }
    }

    public final void initViews() {
        backButton = findView(R.id.image_customer_center_back);
        descriptionText = findView(R.id.edit_customer_inspection_detail_description);
        // Disabling the description view keeps the loaded text from being edited on this screen.
        descriptionText.setEnabled(false);
        // picture
        RecyclerView recyclerPicture = findView(R.id.recycler_customer_center_picture);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerPicture.setLayoutManager(layoutManager);
        recyclerPicture.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this)
                        .color(Color.TRANSPARENT)
                        .sizeResId(R.dimen.pick_pic_divider)
                        .build());
        // The adapter is created with false, and the tap handler below also reads the adapter's
        // editable flag before treating the last cell as the add cell.
        pictureAdapter = new PictureAdapter(false);
        recyclerPicture.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the add cell (the last position, in a strip that has one) starts the
                // picker. Any other position opens the preview at that index.
                if (pictureAdapter.getItemCount() - 1 == position && pictureAdapter.editable) {
                    picker.pick();
                } else {
                    // Opens the preview of pickedPictures at the tapped index with request code
                    // 4421, so a deletion made there comes back through onActivityResult.
                    GalleryActivity.start(FaultDetailActivity.this.context, pickedPictures, position, 4421, false);
                }
            }
        });
        // inspection info
        factoryNameText = findView(R.id.text_inspection_detail_factory_name);
        addressText = findView(R.id.text_customer_center_address);
        personText = findView(R.id.text_inspection_detail_person);
        contactText = findView(R.id.text_inspection_detail_contact);
        reportTimeText = findView(R.id.text_report_time);
    }

    public final void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void initData() {
        pickedPictures = new ArrayList<>();
        picker = new PicturePicker(context);

        // Loading starts as soon as setup ends, and results arrive only through the
        // FaultDetailView callbacks below.
        presenter.loadDetail(inspection.getInspectionId());
    }

    @Override
    public void onDetailLoading() {
        showProgressDialog();
    }

    @Override
    public void onDetailLoaded(InspectionDetailResponse response) {
        dismissProgressDialog();
        showInspectionDetail(response);
    }

    @Override
    public void onDetailFailed(ProtocolException e) {
        // On failure only the dialog is closed; no message is shown and the fields keep their
        // layout text.
        dismissProgressDialog();
    }

    public final void showInspectionDetail(InspectionDetailResponse response) {
        factoryNameText.setText(TextHelper.safe(response.getDisplayName()));
        addressText.setText(TextHelper.safe(response.getAddress()));
        personText.setText(TextHelper.safe(response.getCreater()));
        contactText.setText(TextHelper.safe(response.getContact()));
        reportTimeText.setText(TextHelper.safe(response.getCreateTime()));
        descriptionText.setText(TextHelper.safe(response.getDescription()));

        // The list is replaced rather than filled, so pictures added before the load are dropped,
        // and later album, camera and preview results change this new list.
        pickedPictures = convertPictures(response.getPictures());
        pictureAdapter.setData(pickedPictures);
    }

    public final List<PickPicBean> convertPictures(List<List<InspectionDetailResponse.PicturesBean>> pictures) {
        // Null or empty input yields null instead of an empty list, and showInspectionDetail
        // passes that value straight to the adapter.
        if (pictures == null || pictures.isEmpty()) {
            return null;
        }

        List<PickPicBean> lists = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            List<InspectionDetailResponse.PicturesBean> picturesBeen = pictures.get(i);
            if (picturesBeen == null) {
                continue;
            }
            // Worked example: groups [[id 2, id 1 desc "a", id 1 desc "b"], null, [id 3]] give
            // ["a"], because the null group is skipped, the break stops at the first match in a
            // group, and a group with no id 1 adds nothing. The picture's desc becomes the path of
            // the new PickPicBean.
            for (int j = 0; j < picturesBeen.size(); j++) {
                InspectionDetailResponse.PicturesBean picture = picturesBeen.get(j);
                if (picture.getId() == 1) { // 每组只取 id 为 1 的图片
                    lists.add(new PickPicBean(picture.getDesc(), null));
                    break;
                }
            }
        }

        return lists;
    }
}
