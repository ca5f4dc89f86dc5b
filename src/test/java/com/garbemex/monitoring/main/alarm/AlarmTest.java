/*
 * Tests the alarm list, alarm detail and alarm-household screens against the test server's seeded
 * data for a demo account. openList logs in, starts AlarmListActivity for a factory id and waits
 * until its data is complete and no progress dialog shows; idle repeats that wait after each
 * action that reloads. tab reaches the pager's fragments, tap clicks a recycler row once its view
 * holder exists, and choose clicks a row in the latest dialog's ListView, found by find. The
 * assertions rely on fixed counts from the seed, such as 27 current alarms for project 101.
 */
package com.garbemex.monitoring.main.alarm;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.main.alarmhouseholds.AlarmHouseHoldsActivity;
import com.garbemex.monitoring.module.homepage.HomePageFragment;
import com.garbemex.monitoring.protocols.bean.response.AlarmQueryResponse.PageViewBean.ListsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.monitor.app.main.fragment.RefreshableFragment;
import lib.monitor.app.main.fragment.current.CurrentAlarmFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm screens as "zhdemo" (projects 101, 102, 103) sees them with the stand-in's seed.
 */
public class AlarmTest extends AppTestBase {

    /**
     * Set by openList and read by idle and tab, so openList must run first in any test that uses
     * them.
     */
    AlarmListActivity list;

    /**
     * Number matches no primitive putExtra overload, so the factory id goes in as a Serializable
     * extra; callers pass 101 or 0.
     */
    AlarmListActivity openList(Number factoryId) {
        login("zhdemo", "DEMO_PASSWORD");
        Intent intent = new Intent(app, AlarmListActivity.class).putExtra("defaultFactoryId", factoryId);
        list = Robolectric.buildActivity(AlarmListActivity.class, intent).setup().get();
        idle();
        return list;
    }

    void idle() {
        // Both conditions must hold, so a call made after an action that reloads sees the finished
        // rows.
        waitFor(() -> !list.isDataIncomplete() && !list.isProgressDialogShowing());
    }

    RefreshableFragment tab(int position) {
        // Returns the fragment the pager adapter holds at that position: the tests use 0 as the
        // current-alarms tab and 1 as the history tab.
        return (RefreshableFragment) list.pagerAdapter.getItem(position);
    }

    void tap(RefreshableFragment tab, int row) {
        RecyclerView recycler = (RecyclerView) tab.getView().findViewById(R.id.recycler_alarm);
        // A row's view holder exists only once the RecyclerView has laid it out, so the click
        // waits for it instead of reading null.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(row) != null);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Chooses a row of the choose dialog just opened. */
    static void choose(int row) {
        // The dialog must already be showing; getLatestDialog gives the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView listView = find(dialog.getWindow().getDecorView(), ListView.class);
        // Position and id are both row, and the ListView must have laid out that child, since
        // getChildAt returns null past its child count.
        listView.performItemClick(listView.getChildAt(row), row, row);
    }

    /**
     * Depth-first search of the view tree: returns root if it is a T, otherwise the first match
     * among its children in order, or null when nothing matches.
     */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, so the
        // ViewGroup casts are reached only for groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String day(int daysAgo) {
        // The date daysAgo days of 86,400,000 ms before now, in the default time zone, as
        // yyyy-MM-dd; the long literal keeps the product from overflowing int.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    @Test
    public void homeShowsTheProjectsCountsAndOpensItsAlarmHouseholds() {
        MainActivity main = login("zhdemo", "DEMO_PASSWORD");
        HomePageFragment home = main.homePageFragment;
        // Waits until the household label has text before the counts are read.
        waitFor(() -> home.alarmUsersText.getText().length() > 0);

        assertEquals("30 open alarms", home.alarmLevelLayout.subtitleText.getText().toString());
        assertEquals("Alarm households: 28", home.alarmUsersText.getText().toString());
        assertEquals("Alarm", home.alarmLevelLayout.alarmLevelText.getText().toString());
        home.alarmUsersText.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmHouseHoldsActivity.class.getName(), next.getComponent().getClassName());

        // "All projects" is current: the households of every project, as many as counted.
        AlarmHouseHoldsActivity households = Robolectric.buildActivity(AlarmHouseHoldsActivity.class, next).setup().get();
        // The first page holds 20 households; loadNextPage brings the rest, 28 in all, the number
        // the home screen showed.
        waitFor(() -> households.adapter.getItemCount() == 20);
        households.loadNextPage();
        waitFor(() -> households.adapter.getItemCount() == 28);
    }

    @Test
    public void listFiltersByProjectLevelDeviceAndTimeAndPagesToTheEnd() {
        openList(101);
        RefreshableFragment current = tab(0);
        assertEquals("Riverside", list.projectNameText.getText().toString());
        assertEquals(20, current.adapter.data.size());
        // Project 101 has 27 current alarms: page one shows 20, page two adds 7, and with nothing
        // left load-more is turned off.
        current.loadPage(current.pageNo + 1);
        waitFor(() -> current.adapter.data.size() == 27);
        assertFalse(current.refreshLayout.isEnableLoadMore());

        list.alarmLevelText.performClick();
        // Row 3 of the level dialog is Urgent, level 3; its 7 alarms fit on one page and each has
        // level 3.
        choose(3);
        idle();
        assertEquals("Urgent", list.alarmLevelText.getText().toString());
        assertEquals(7, current.adapter.data.size());
        for (ListsBean alarm : current.adapter.data) {
            assertEquals(3, alarm.getLevel());
        }

        // The history tab shows 1 alarm while the Urgent level is still chosen; choosing row 0 in
        // the level dialog then raises it to 5.
        list.tabLayout.getTabAt(1).select();
        RefreshableFragment history = tab(1);
        idle();
        assertEquals(1, history.adapter.data.size());
        list.alarmLevelText.performClick();
        choose(0);
        idle();
        assertEquals(5, history.adapter.data.size());
        list.monitorChooseText.performClick();
        // idle sits between the click and choose so the device chooser's loading finishes before a
        // row is picked.
        idle();
        choose(1);
        idle();
        assertEquals("Main distribution box", list.monitorChooseText.getText().toString());
        assertEquals(2, history.adapter.data.size());
        // Calls the device listener directly with the first device instead of going through a
        // dialog.
        list.deviceInfoSelectListener.onSelected(list.deviceList.get(0));
        idle();
        // The range runs from five days ago to today, split into year, month and day; comparing
        // yyyy-MM-dd strings works as a date comparison because the fields are zero-padded and
        // most significant first.
        String[] from = day(5).split("-"), to = day(0).split("-");
        list.timeRangeListener.onTimeRangeSelected(Integer.parseInt(from[0]), Integer.parseInt(from[1]), Integer.parseInt(from[2]),
                Integer.parseInt(to[0]), Integer.parseInt(to[1]), Integer.parseInt(to[2]));
        idle();
        assertEquals(2, history.adapter.data.size());
        assertTrue(history.adapter.data.get(0).getOccurTime().compareTo(day(5)) >= 0);
    }

    @Test
    public void projectChooserSearchesTheServerAndSwitchesTheList() {
        // With factory id 0 the first page is full at 20 rows.
        openList(0);
        assertEquals(20, tab(0).adapter.data.size());
        list.projectNameText.performClick();
        ((EditText) list.projectPopup.window.getContentView().findViewById(R.id.edit_search)).setText("sunrise");
        waitFor(() -> list.projectPopup.adapter.getCount() == 1);
        list.projectPopup.listView.performItemClick(null, 0, 0);
        idle();
        assertEquals("Sunrise School", list.projectNameText.getText().toString());
        assertEquals(1, tab(0).adapter.data.size());
        assertEquals(103, tab(0).adapter.data.get(0).getFactoryId());
    }

    @Test
    public void batchThenAllConfirmationMovesAlarmsToHistory() {
        openList(101);
        CurrentAlarmFragment current = (CurrentAlarmFragment) tab(0);
        // Batch mode with nothing ticked only shows a toast asking for a selection.
        current.actionView.findViewById(R.id.button_confirm_batch).performClick();
        current.confirmView.findViewById(R.id.button_batch_confirm).performClick();
        assertEquals("Tick the alarms to confirm first", ShadowToast.getTextOfLatestToast());
        // Ticks rows 0 and 1; the first ticked alarm's pkid is kept to check that it leaves the
        // current list once confirmed.
        tap(current, 0);
        tap(current, 1);
        String first = current.adapter.data.get(0).getPkid();
        current.confirmView.findViewById(R.id.button_batch_confirm).performClick();
        idle();
        // After the batch confirm the action bar is visible again and the confirm bar is emptied.
        assertEquals(View.VISIBLE, current.actionView.getVisibility());
        assertEquals(0, current.confirmView.getChildCount());
        for (ListsBean alarm : current.adapter.data) {
            assertFalse(first.equals(alarm.getPkid()));
        }

        list.tabLayout.getTabAt(1).select();
        idle();
        ListsBean confirmed = tab(1).adapter.data.get(0);
        // The history tab now holds 7 alarms, its first one carrying the demo account's name as
        // confirmer.
        assertEquals(7, tab(1).adapter.data.size());
        assertEquals("Demo Visitor", confirmed.getConfirmer());

        list.tabLayout.getTabAt(0).select();
        idle();
        // Confirm-all empties the current tab.
        current.actionView.findViewById(R.id.button_confirm_all).performClick();
        idle();
        assertEquals(0, current.adapter.data.size());
    }

    @Test
    public void aTapOpensTheDetailWithItsProcessState() {
        openList(101);
        RefreshableFragment current = tab(0);
        // The row's data is read before tapping so the detail's texts can be checked against it;
        // an unconfirmed alarm shows a dash for its confirmer.
        ListsBean alarm = current.adapter.data.get(0);
        tap(current, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, next).setup().get();

        assertEquals(alarm.getName(), detail.alarmEventText.getText().toString());
        assertEquals("Riverside", detail.factoryNameText.getText().toString());
        assertEquals("Unconfirmed", detail.processStateText.getText().toString());
        assertEquals("-", detail.confirmPersonText.getText().toString());
    }

    @Test
    public void alarmHouseholdsPageTwentyAtATimeAndFollowTheProjectChooser() {
        login("zhdemo", "DEMO_PASSWORD");
        // Project 101 has 25 alarm households: 20 on the first page and 5 on the second, after
        // which load-more is off.
        AlarmHouseHoldsActivity households = Robolectric.buildActivity(AlarmHouseHoldsActivity.class,
                new Intent(app, AlarmHouseHoldsActivity.class).putExtra("defaultFactoryId", 101)).setup().get();
        waitFor(() -> households.adapter.getItemCount() == 20);
        assertTrue(households.refreshLayout.isEnableLoadMore());
        households.loadNextPage();
        waitFor(() -> households.adapter.getItemCount() == 25);
        assertFalse(households.refreshLayout.isEnableLoadMore());

        // A null project selection empties the list.
        households.onProjectSelected(null);
        waitFor(() -> households.adapter.getItemCount() == 0);
    }
}
