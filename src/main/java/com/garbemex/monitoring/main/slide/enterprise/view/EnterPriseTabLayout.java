/*
 * Keeps a two-button radio group and a ViewPager in step: checking a button moves the pager, and
 * selecting a page checks the matching button. The XML constructor inflates the radio group from
 * view_tab_layout, and setupWithViewPager attaches the pager later.
 */
package com.garbemex.monitoring.main.slide.enterprise.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.garbemex.monitoring.R;

public class EnterPriseTabLayout extends FrameLayout {

    public RadioGroup radioGroup;

    public ViewPager viewPager;

    /**
     * viewPager is null until setupWithViewPager runs, so that call must come before any button is
     * checked. The elc_info button maps to page 1 and the base_info button to page 0.
     */
    public final RadioGroup.OnCheckedChangeListener checkChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.radio_button_elc_info) {
                radioGroup.check(checkedId);
                viewPager.setCurrentItem(1);
            } else if (checkedId == R.id.radio_button_base_info) {
                radioGroup.check(checkedId);
                viewPager.setCurrentItem(0);
            }
        }
    };

    public EnterPriseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.view_tab_layout, this);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_tab);
        radioGroup.setOnCheckedChangeListener(checkChangeListener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    radioGroup.check(R.id.radio_button_base_info);
                } else {
                    radioGroup.check(R.id.radio_button_elc_info);
                }
            }
        });
    }
}
