/*
 * Lets the user pick one week of a month and returns it to the calling fragment as the "week"
 * extra. onCreate reads any previously chosen week, builds the views, wires the month picker, and
 * then lists the current month's weeks with that week preselected when it falls inside the month.
 * Choosing another month in the dialog updates year and month, refreshes the title and rebuilds
 * the list with its first week selected. Confirm returns the selected week with RESULT_OK.
 */
package com.garbemex.monitoring.main.report.weekselect;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import core.app.monitor.base.list.adapter.SelectableAdapter;
import core.app.monitor.base.ui.picker.TimeChooseDialog;
import core.app.monitor.report.week.model.WeekBean;
import core.app.monitor.report.week.model.WeekUtil;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekSelectActivity extends MobileBaseActivity {

	public int year;
	public int month;
	public int day;
	public final List<WeekBean> weeks = new ArrayList<>();
	public final List<WeekBean> selectedWeeks = new ArrayList<>();
	public WeekBean selectedWeek;
	/**
	 * The day argument is ignored, so only the year and month change; the list is rebuilt with no
	 * preferred week and therefore starts on the month's first week.
	 */
	public TimeChooseDialog.OnTimeChooseListener dateSelectListener = new TimeChooseDialog.OnTimeChooseListener() {
		@Override
		public void onTimeChoose(int type, int year, int month, int day) {
			WeekSelectActivity.this.year = year;
			WeekSelectActivity.this.month = month;
			updateTitle();
			selectDefaultWeek();

		}

		@Override
		public void onDismiss() {

		}
	};
	public TextView timeChooseText;
	public RecyclerView weekRecycler;
	public SelectableAdapter<WeekBean> weekAdapter;

	/**
	 * The picked week comes back to this fragment's onActivityResult with request code 4097 and a
	 * "week" extra.
	 */
	public static void launchForResult(Fragment fragment, WeekBean week) {
		Intent intent = new Intent(fragment.getActivity(), WeekSelectActivity.class);
		intent.putExtra("week", week);
		fragment.startActivityForResult(intent, 4097);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_week_select);
		// The extra is read first so initCurrentDate can preselect it, and setupViews must run
		// before setupTimeChoose because it assigns timeChooseText.
		readWeekExtra();
		setupViews();
		setupTimeChoose();
		initCurrentDate();
	}

	public final void readWeekExtra() {
		if (getIntent() == null) {
			return;
		}
		final Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("week")) {
			selectedWeek = extras.getParcelable("week");
		}
	}

	public final void initCurrentDate() {
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so March gives 2 and is stored as 3; showWeeks subtracts
		// 1 again before calling WeekUtil.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		updateTitle();
		showWeeks(selectedWeek);
	}

	public final void setupTimeChoose() {
		timeChooseText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimeChooseDialog(context, TimeChooseDialog.TYPE_MONTH, dateSelectListener, year, month, day).show();
			}
		});
	}

	public final void selectDefaultWeek() {
		showWeeks(null);
	}

	public final void showWeeks(WeekBean defaultWeek) {
		final List<WeekBean> weekList = WeekUtil.getWeeksOfMonth(year, month - 1);
		weeks.clear();
		weeks.addAll(weekList);
		selectedWeeks.clear();
		// The given week is kept only if it equals one of this month's weeks; otherwise the first
		// week is selected, which requires the month to produce at least one week.
		selectedWeeks.add(defaultWeek == null || !weeks.contains(defaultWeek) ? weeks.get(0) : defaultWeek);
		setupAdapter();
	}

	public final void setupAdapter() {
		// A new adapter is built over the shared lists on every refresh instead of the old one
		// being notified.
		weekAdapter = new SelectableAdapter<>(true, weeks, selectedWeeks);
		weekRecycler.setAdapter(weekAdapter);
	}

	public final void setupViews() {
		findViewById(R.id.image_about_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeekSelectActivity.this.onBackPressed();
			}
		});

		findViewById(R.id.text_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final  Intent intent = new Intent();
				// Takes the first position reported by the adapter's selection and returns the
				// week at that index.
				intent.putExtra("week", weeks.get(weekAdapter.getSelectedPositions().toArray(new Integer[0])[0]));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		timeChooseText = (TextView) findViewById(R.id.text_time_choose);
		weekRecycler = (RecyclerView) findViewById(R.id.recycler_week);
		weekRecycler.setLayoutManager(new LinearLayoutManager(context));
		weekRecycler.addItemDecoration(
				new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(R.dimen.divide_height)
						.build());
		// Attaches an adapter over the still-empty lists; initCurrentDate replaces it once the
		// weeks are loaded.
		setupAdapter();

	}

	public final void updateTitle() {
		// Guards against being called before setupViews has assigned the view.
		if (timeChooseText != null) {
			timeChooseText.setText(getString(R.string.format_time_month, year, month));
		}
	}
}
