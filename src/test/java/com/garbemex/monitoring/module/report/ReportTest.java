/*
 * Checks the report tab and its week chooser end to end. page() returns the HTML last loaded into
 * a WebView, as read through its shadow. The test waits for the report to name the current week's
 * range and opens WeekSelectActivity with that week. It then picks last month in the time dialog,
 * checks the chooser's label and week list against WeekUtil, and confirms the second week. Once
 * that result is fed back to the main screen, the report shows the new range. Reopening the
 * chooser and confirming at once returns its first listed week.
 */
package com.garbemex.monitoring.module.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.main.report.weekselect.WeekSelectActivity;
import com.garbemex.monitoring.module.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import core.app.monitor.base.ui.picker.TimeChooseDialog;
import core.app.monitor.report.week.model.WeekBean;
import core.app.monitor.report.week.model.WeekUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTestBase {

    public static String page(WebView webView) {
        // When nothing has been loaded yet this gives "", so contains() checks made while polling
        // stay false instead of throwing on null.
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void pickAnotherMonthAndWeekAndReadItsReport() {
        MainActivity main = login("zhdemo", "DEMO_PASSWORD");
        waitFor(() -> DataManager.getInstance().getProjectList() != null);
        main.findViewById(R.id.radio_button_tab_report).performClick();
        final ReportFragment tab = main.reportFragment;
        // The expected week comes from today's Calendar, so the range this test looks for follows
        // the clock.
        final WeekBean thisWeek = WeekUtil.getWeekOf(Calendar.getInstance());
        waitFor(() -> page(tab.webView).contains(thisWeek.getStartDate() + " - " + thisWeek.getEndDate()));
        assertTrue(page(tab.webView).contains("Riverside Garment Factory"));

        // the chooser: last month, its second week
        tab.weekText.performClick();
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(thisWeek, choose.getParcelableExtra("week"));
        WeekSelectActivity weekSelect = Robolectric.buildActivity(WeekSelectActivity.class, choose).setup().get();
        weekSelect.timeChooseText.performClick();
        TimeChooseDialog dialog = (TimeChooseDialog) ShadowDialog.getLatestDialog();
        Calendar lastMonth = Calendar.getInstance();
        // Pinned to the first day, lastMonth names the start of the previous month. In January
        // 2025 it becomes December 1, 2024, so its year is read from it as well.
        lastMonth.set(Calendar.DATE, 1);
        lastMonth.add(Calendar.MONTH, -1);
        // The year wheel counts from 1970, so its index is year − 1970. The month wheel's index
        // matches Calendar's zero-based month.
        dialog.monthPicker.yearWheel.setCurrentItem(lastMonth.get(Calendar.YEAR) - 1970);
        dialog.monthPicker.monthWheel.setCurrentItem(lastMonth.get(Calendar.MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The expected label has a one-based month, for example a zero-based month 11 in 2024
        // gives "2024-12".
        assertEquals(String.format("%04d-%02d", lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1),
                weekSelect.timeChooseText.getText().toString());
        List<WeekBean> weeks = WeekUtil.getWeeksOfMonth(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH));
        assertEquals(weeks, weekSelect.weeks);
        final RecyclerView list = weekSelect.weekRecycler;
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the month's second week, the one expected back in the result.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        weekSelect.findViewById(R.id.text_confirm).performClick();
        assertTrue(weekSelect.isFinishing());
        assertEquals(weeks.get(1), shadowOf(weekSelect).getResultIntent().getParcelableExtra("week"));

        // The chooser's result intent is handed to the main screen by hand with RESULT_OK, as if
        // the chooser had returned.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(weekSelect).getResultIntent());
        waitFor(() -> page(tab.webView).contains(weeks.get(1).getStartDate() + " - " + weeks.get(1).getEndDate()));
        assertEquals(weeks.get(1).toString(), tab.weekText.getText().toString());

        // reopened, the chooser shows this month, which lacks that week: its first week is chosen
        tab.weekText.performClick();
        WeekSelectActivity again = Robolectric.buildActivity(WeekSelectActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Confirming without picking a row returns the first week of the month shown.
        again.findViewById(R.id.text_confirm).performClick();
        assertEquals(again.weeks.get(0), shadowOf(again).getResultIntent().getParcelableExtra("week"));
    }
}
