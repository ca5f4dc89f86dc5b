/*
 * Inflates five radio buttons as a bottom tab bar and turns each click into an AppMenu value.
 * selectTab asks the listener first, and only when onMenuSelected returns true does it mark one
 * button selected and clear the other four. MainActivity registers itself as the listener and also
 * calls selectTab directly to pick the home tab at start.
 */
package com.garbemex.monitoring.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garbemex.monitoring.R;

public class TabWrapperLayout extends LinearLayout implements View.OnClickListener {

    public RadioButton homeTab;
    /**
     * The electric safety button stands for AppMenu.RealTimeMonitor.
     */
    public RadioButton electricSafetyTab;
    public RadioButton envMonitorTab;
    public RadioButton inspectionTab;
    public RadioButton reportTab;

    /**
     * Stays null until setOnTabSelectListener is called; until then selectTab changes nothing.
     */
    public OnTabSelectListener tabSelectListener;

    public TabWrapperLayout(Context context) {
        this(context, null);
    }

    public TabWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here, so the buttons are always inflated and wired whichever
     * way the view is created.
     */
    public TabWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated buttons become children of this LinearLayout
        // itself.
        layoutInflater.inflate(R.layout.layout_main_tab, this, true);

        homeTab = (RadioButton) findViewById(R.id.radio_button_tab_home_page);
        electricSafetyTab = (RadioButton) findViewById(R.id.radio_button_tab_electric_safety);
        envMonitorTab = (RadioButton) findViewById(R.id.radio_button_tab_env_monitor);
        inspectionTab = (RadioButton) findViewById(R.id.radio_button_tab_inspection);
        reportTab = (RadioButton) findViewById(R.id.radio_button_tab_report);

        homeTab.setOnClickListener(this);
        electricSafetyTab.setOnClickListener(this);
        envMonitorTab.setOnClickListener(this);
        inspectionTab.setOnClickListener(this);
        reportTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other view ids are ignored, and every click passes fromPager as false.
        if (v.getId() == R.id.radio_button_tab_home_page) {
            selectTab(false, AppMenu.HomePage);
        } else if (v.getId() == R.id.radio_button_tab_electric_safety) {
            selectTab(false, AppMenu.RealTimeMonitor);
        } else if (v.getId() == R.id.radio_button_tab_env_monitor) {
            selectTab(false, AppMenu.EnvMonitor);
        } else if (v.getId() == R.id.radio_button_tab_inspection) {
            selectTab(false, AppMenu.Inspection);
        } else if (v.getId() == R.id.radio_button_tab_report) {
            // report
            selectTab(false, AppMenu.Report);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    public void selectTab(boolean fromPager, AppMenu menu) {
        // A missing listener, or one returning false, leaves the current selection unchanged. The
        // view's selected state is set, not the radio button's checked state.
        if (tabSelectListener != null && tabSelectListener.onMenuSelected(fromPager, menu)) {
            switch (menu) {
                case HomePage:
                    homeTab.setSelected(true);
                    electricSafetyTab.setSelected(false);
                    envMonitorTab.setSelected(false);
                    inspectionTab.setSelected(false);
                    reportTab.setSelected(false);
                    break;
                case RealTimeMonitor:
                    homeTab.setSelected(false);
                    electricSafetyTab.setSelected(true);
                    envMonitorTab.setSelected(false);
                    inspectionTab.setSelected(false);
                    reportTab.setSelected(false);
                    break;
                case EnvMonitor:
                    homeTab.setSelected(false);
                    electricSafetyTab.setSelected(false);
                    envMonitorTab.setSelected(true);
                    inspectionTab.setSelected(false);
                    reportTab.setSelected(false);
                    break;
                case Inspection:
                    homeTab.setSelected(false);
                    electricSafetyTab.setSelected(false);
                    envMonitorTab.setSelected(false);
                    inspectionTab.setSelected(true);
                    reportTab.setSelected(false);
                    break;
                case Report:
                    // report
                    homeTab.setSelected(false);
                    electricSafetyTab.setSelected(false);
                    envMonitorTab.setSelected(false);
                    inspectionTab.setSelected(false);
                    reportTab.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Return true to let the bar show the given menu as selected.
     */
    public interface OnTabSelectListener {
        boolean onMenuSelected(boolean fromPager, AppMenu menu);
    }
}
