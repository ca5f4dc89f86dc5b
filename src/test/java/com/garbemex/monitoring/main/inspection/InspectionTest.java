/*
 * Tests the inspection tab, fault detail, fault report and gallery screens against the server's
 * seeded inspections. openTab logs in, waits for DataManager's project list, taps the inspection
 * tab, picks the special or normal fragment by isSpecialUser and waits for rows; main and tab then
 * stay set for the rest of the test. tap scrolls a RecyclerView so the wanted holder exists before
 * clicking it, pick opens the picture-source dialog from the strip's last cell, and png builds
 * small images whose bytes are compared after a round trip through the report and the server.
 * Tests that pick pictures answer with receiveResult in place of the camera, album or gallery.
 */
package com.garbemex.monitoring.main.inspection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.main.alarm.AlarmListActivity;
import com.garbemex.monitoring.main.gallery.GalleryActivity;
import com.garbemex.monitoring.main.inspection.detail.FaultDetailActivity;
import com.garbemex.monitoring.main.inspection.report.ReportFaultActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.module.inspection.InspectionFragment;
import com.garbemex.monitoring.protocols.bean.other.PickPicBean;
import com.garbemex.monitoring.protocols.bean.response.InspectionDetailResponse.PicturesBean;
import com.garbemex.monitoring.protocols.bean.response.InspectionListResponse.ListsBean;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import core.app.common.prefs.PreferenceUtil;
import shared.app.monitor.mvp.inspection.ReportFaultPresenter;
import shared.app.monitor.mvp.inspection.ReportFaultView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InspectionTest extends AppTestBase {

    /**
     * Set by openTab; each test that reads main or tab calls openTab first.
     */
    public MainActivity main;
    public InspectionFragment tab;

    /** Logs in and opens the inspection tab, which lists the faults of the user's first project. */
    public void openTab() {
        openTab("zhdemo", "DEMO_PASSWORD");
    }

    public void openTab(String userName, String password) {
        main = login(userName, password);
        // Waits until DataManager holds the project list before the tab is tapped.
        waitFor(() -> DataManager.getInstance().getProjectList() != null);
        main.tabWrapperLayout.inspectionTab.performClick();
        // Which fragment holds the list depends on the account: special users get
        // specialInspectionFragment.
        tab = main.isSpecialUser() ? main.specialInspectionFragment : main.inspectionFragment;
        waitFor(() -> tab.adapter.getItemCount() > 0);
    }

    public static void settle() {
        // Runs main-looper tasks due within 500 ms, so posted UI work such as a snackbar has run
        // before it is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * scrollToPosition makes the RecyclerView bind that row, since it binds only the rows it lays
     * out; only then does a holder exist to click.
     */
    public static void tap(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        waitFor(() -> ((RecyclerView) list).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public List<String> listedIds() {
        List<String> ids = new ArrayList<>();
        // Inspection ids in adapter order, e.g. I003, I002, I001 for the demo account.
        for (ListsBean inspection : tab.adapter.data) {
            ids.add(inspection.getInspectionId());
        }
        return ids;
    }

    public static byte[] png(Color color) throws Exception {
        // Encodes an 8x8 RGB image as PNG bytes; tests compare these bytes with what the report
        // stores and the server later serves.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().setColor(color);
        image.getGraphics().fillRect(0, 0, 8, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Taps the add cell of the report's picture strip and chooses camera (0) or album (1). */
    public IntentForResult pick(ReportFaultActivity report, int which) {
        // The add cell is the strip's last item, so its index is getItemCount() - 1.
        tap(report.findViewById(R.id.recycler_customer_center_picture), report.pictureAdapter.getItemCount() - 1);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the dialog row by position with a null view; which serves as both position and
        // id.
        items.performItemClick(null, which, which);
        // Returns the intent the report started for a result, so the caller can check its request
        // code and answer it.
        return shadowOf(report).getNextStartedActivityForResult();
    }

    @Test
    public void inspectionTabListsTheProjectsFaultsAndOpensTheirScreens() {
        openTab();
        assertEquals(101, DataManager.getInstance().getCurrentProject().getProjectId().intValue());
        assertEquals(Arrays.asList("I003", "I002", "I001"), listedIds());

        // These stored values feed the badges refreshed by the broadcast and updateRedPoints:
        // after settle the alarm view shows 4 and the user image's red point is visible.
        PreferenceUtil.putInt(app, "alarm_num_prefix_1", 4);
        PreferenceUtil.putInt(app, "latest_version", 45);
        main.sendBroadcast(new Intent("com.garbemex.monitoring.MESSAGE_RECEIVED_ACTION"));
        main.updateRedPoints();
        settle();
        assertEquals(4, tab.alarmView.alarmNumber);
        assertEquals(View.VISIBLE, tab.userImage.redPointVisibility);
        tab.userImage.performClick();
        // the drawer slides in as frames are drawn (computeScroll), which Robolectric does not draw
        waitFor(() -> {
            main.drawerLayout.computeScroll();
            return main.drawerLayout.isDrawerOpen(Gravity.START);
        });
        tab.alarmView.performClick();
        // The alarm view opens AlarmListActivity for a result.
        assertEquals(AlarmListActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Row 1 opens I002; the intent carries the whole ListsBean as a Parcelable under the key
        // inspection_id.
        tap(tab.getView().findViewById(R.id.recycler_inspection), 1);
        ListsBean opened = shadowOf(main).getNextStartedActivity().getParcelableExtra("inspection_id");
        assertEquals("I002", opened.getInspectionId());
        tab.reportButton.performClick();
        assertEquals(ReportFaultActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aSpecialAccountGetsItsOwnInspectionTab() {
        openTab("user10000000001", "Inspect#01");
        assertTrue(main.specialInspectionFragment.isVisible());
        assertFalse(main.inspectionFragment.isAdded());
        assertEquals(Collections.singletonList("I005"), listedIds());
    }

    @Test
    public void faultDetailShowsTheFaultAndOpensItsPicturesReadOnly() {
        openTab();
        // Row 2 is I001 in the order the list shows.
        tap(tab.getView().findViewById(R.id.recycler_inspection), 2);
        FaultDetailActivity detail = Robolectric.buildActivity(FaultDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.pictureAdapter.getItemCount() == 2);
        assertEquals("Riverside", detail.factoryNameText.getText().toString());
        assertEquals("Building 1, bay 3", detail.addressText.getText().toString());
        assertEquals("Demo Visitor", detail.personText.getText().toString());
        assertEquals("13800000001", detail.contactText.getText().toString());
        assertTrue(detail.descriptionText.getText().toString().startsWith("Scorched socket"));
        // pickedPictures holds one entry per picture; the second one's path ends in /picture/p2.
        assertTrue(detail.pickedPictures.get(1).getPath().endsWith("/picture/p2"));

        // the last picture opens too: a read-only strip has no add cell
        tap(detail.findViewById(R.id.recycler_customer_center_picture), 1);
        IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // 4421 is the request code the detail uses for the gallery; opened at the second of two
        // pictures, the gallery shows 2/2 and hides its delete button.
        assertEquals(4421, started.requestCode);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
        assertEquals("2/2", gallery.indexText.getText().toString());
        assertFalse(gallery.findViewById(R.id.text_gallery_delete).isShown());
    }

    @Test
    public void reportedFaultWithItsPictureJoinsTheList() throws Exception {
        openTab();
        tab.reportButton.performClick();
        Intent reportIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ReportFaultActivity report = Robolectric.buildActivity(ReportFaultActivity.class, reportIntent).setup().get();
        // The address is filled after the screen starts, so the other fields are checked once it
        // has text.
        waitFor(() -> report.addressText.getText().length() > 0);
        assertEquals("18 Riverside Road, East District", report.addressText.getText().toString());
        assertEquals("Riverside", report.factoryNameText.getText().toString());
        assertEquals("Demo Visitor", report.personText.getText().toString());
        assertEquals("13800000001", report.contactText.getText().toString());
        // The report time is prefilled as yyyy-MM-dd HH:mm:ss; only its shape is checked since it
        // depends on the clock.
        assertTrue(report.reportTimeText.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Submitting with an empty description only shows the description tip in a snackbar.
        report.submitButton.performClick();
        settle();
        assertEquals(report.getString(R.string.tip_report_inspection_desc_not_empty), snackbarText(report));
        report.descriptionEdit.setText("Burnt smell at the packing line cabinet.");

        // one picture from the album (a content Uri), one from the camera
        byte[] first = png(Color.RED), second = png(Color.BLUE);
        // The album answers request code 2 with ACTION_GET_CONTENT, the camera request code 1 with
        // ACTION_IMAGE_CAPTURE.
        IntentForResult album = pick(report, 1);
        assertEquals(2, album.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves the PNG bytes for this Uri, so the report can copy
        // the chosen picture into its own file; the byte comparison below checks that copy.
        shadowOf(app.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(first));
        shadowOf(report).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        IntentForResult camera = pick(report, 0);
        assertEquals(1, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to the path the picker prepared, so the test writes the bytes there
        // itself and sends a result with no data.
        Files.write(new File(report.picker.getPhotoPath()).toPath(), second);
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(2, report.pickedPictures.size());
        // The album picture comes first, in order of picking, and its file holds the bytes served
        // for the content Uri.
        assertArrayEquals(first, Files.readAllBytes(new File(report.pickedPictures.get(0).getPath()).toPath()));

        // the gallery deletes the first picture
        tap(report.findViewById(R.id.recycler_customer_center_picture), 0);
        IntentForResult shown = shadowOf(report).getNextStartedActivityForResult();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shown.intent).setup().get();
        // Delete finishes the gallery with a result that, passed back to the report, drops the
        // first picture and leaves only the camera one.
        gallery.findViewById(R.id.text_gallery_delete).performClick();
        assertTrue(gallery.isFinishing());
        shadowOf(report).receiveResult(shown.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(1, report.pickedPictures.size());
        assertEquals(report.picker.getPhotoPath(), report.pickedPictures.get(0).getPath());

        // The second submit passes the checks; the report finishes with RESULT_OK and the success
        // toast.
        report.submitButton.performClick();
        waitFor(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertEquals(report.getString(R.string.tip_report_inspection_success), ShadowToast.getTextOfLatestToast());

        // Passing the report's result to main reloads the tab, now 4 inspections with the new one
        // first.
        shadowOf(main).receiveResult(reportIntent, Activity.RESULT_OK, null);
        waitFor(() -> tab.adapter.getItemCount() == 4);
        ListsBean added = tab.adapter.data.get(0);
        assertEquals("Burnt smell at the packing line cabinet.", added.getDescription());
        assertEquals(1, added.getPictures().size());
        // The picture URL is fetched and must give back the camera PNG bytes unchanged.
        try (InputStream in = new URL(added.getPictures().get(0)).openStream()) {
            assertArrayEquals(second, in.readAllBytes());
        }
    }

    @Test
    public void emptyAddressSendsNothingAndARefusedReportShowsTheFailTip() throws Exception {
        openTab();
        tab.reportButton.performClick();
        ReportFaultActivity report = Robolectric.buildActivity(ReportFaultActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> report.addressText.getText().length() > 0);
        report.descriptionEdit.setText("Cable tray overloaded.");
        // Puts a picture straight into the report's list and adapter, skipping the picker dialog.
        File picture = report.picker.newFile("test_");
        Files.write(picture.toPath(), png(Color.GREEN));
        report.pickedPictures.add(new PickPicBean(picture.getPath(), null));
        report.pictureAdapter.setData(report.pickedPictures);

        // An empty address stops the submit with the address tip and no toast.
        report.addressText.setText("");
        report.submitButton.performClick();
        settle();
        assertEquals(report.getString(R.string.tip_report_inspection_address_not_empty), snackbarText(report));
        assertNull(ShadowToast.getLatestToast());
        // with no project chosen as well, the same tip
        DataManager.getInstance().setCurrentProject(null);
        report.submitButton.performClick();
        settle();
        assertEquals(report.getString(R.string.tip_report_inspection_address_not_empty), snackbarText(report));

        // a project the server does not know for this user: the report is refused
        report.addressText.setText("Hall 2");
        // A filled address with project id 999 passes the checks but the report is refused: the
        // fail toast shows and the screen stays open.
        DataManager.getInstance().setCurrentProject(new ProjectListResponse("Elsewhere", 999));
        report.submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(report.getString(R.string.tip_report_inspection_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    @Test
    public void pushingUpLoadsTheNextPageUntilTheLast() {
        openTab();
        // A one-element array lets the anonymous view count successes from inside its callback.
        final int[] reported = {0};
        ReportFaultView view = new ReportFaultView() {
            public void onReportStart() {
            }

            public void onReportSuccess() {
                reported[0]++;
            }

            public void onReportFailed(String message) {
            }
        };
        // Eight more reports through the presenter, each with its own address, day and
        // description, bring the project from 3 to 11 inspections.
        for (int i = 0; i < 8; i++) {
            new ReportFaultPresenter(view).report(main, 1, "Bay " + i, "101", "2020-01-0" + (i + 1) + " 08:00:00",
                    "Old fault " + i, Collections.<PickPicBean>emptyList());
        }
        waitFor(() -> reported[0] == 8);
        main.refreshFragments();
        // Pages hold 10 rows: after the refresh page 1 has 10 and load-more is on; page 2 adds the
        // eleventh, Old fault 0 from the earliest day, and load-more turns off.
        waitFor(() -> tab.adapter.getItemCount() == 10 && tab.pageNo == 1);
        assertTrue(tab.refreshLayout.isEnableLoadMore());
        tab.loadPage(tab.pageNo + 1);
        waitFor(() -> tab.adapter.getItemCount() == 11);
        assertEquals("Old fault 0", tab.adapter.data.get(10).getDescription());
        assertFalse(tab.refreshLayout.isEnableLoadMore());
    }

    @Test
    public void eachPictureGroupGivesItsFirstIdOnePicture() {
        PicturesBean thumb = picture(2, "thumb"), full = picture(1, "full"), other = picture(1, "other");
        // Groups [thumb 2, full 1, other 1], null and [thumb 2] yield one picture, full; the null
        // group and the group of only id 2 add none, and an empty list gives null.
        List<PickPicBean> pictures = new FaultDetailActivity().convertPictures(
                Arrays.asList(Arrays.asList(thumb, full, other), null, Collections.singletonList(thumb)));
        assertEquals(1, pictures.size());
        assertEquals("full", pictures.get(0).getPath());
        assertNull(new FaultDetailActivity().convertPictures(Collections.<List<PicturesBean>>emptyList()));
    }

    public static PicturesBean picture(int id, String desc) {
        // Builds a PicturesBean with only id and desc set, through direct field access.
        PicturesBean picture = new PicturesBean();
        picture.id = id;
        picture.desc = desc;
        return picture;
    }
}
