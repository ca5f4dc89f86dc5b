/*
 * Title bar with a back button, which calls the host activity's onBackPressed, and a title text
 * that the host supplies through TitleBarAction. onAttach binds the host, and initData later reads
 * its title. setTitle can change the text at any later point.
 */
package com.garbemex.monitoring.main.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.ui.BaseFragment;

public class BackTitleBarFragment extends BaseFragment {

    /**
     * Null until initView runs.
     */
    public TextView titleView;
    public TitleBarAction action;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_back_title_bar;
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Ignored until initView has found the text view, so an early call does not fail.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void initData() {
        setTitle(action.getTitleText());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails as soon as the fragment is attached, so a host lacking the interface is caught
        // before initData calls getTitleText.
        if (!(activity instanceof TitleBarAction)) {
            throw new IllegalStateException("activity must implement TitleBarAction interface");
        }

        // Kept for initData, which asks the host for the title text.
        action = (TitleBarAction) activity;
    }

    public interface TitleBarAction {
        String getTitleText();
    }
}
